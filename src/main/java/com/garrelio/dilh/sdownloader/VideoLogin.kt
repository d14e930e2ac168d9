package com.garrelio.dilh.sdownloader

import androidx.appcompat.app.AppCompatActivity

/** The activity that the More page's dialog opens. */
class VideoLogin : AppCompatActivity()
