/*
 * Takes a nullable Context, which it neither stores nor uses.
 */
package com.garrelio.dilh.utils

import android.content.Context

class ConnectionDetector(context: Context?)
