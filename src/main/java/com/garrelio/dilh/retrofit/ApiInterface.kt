/*
 * Declares no requests; ApiUtils has Retrofit build a proxy of this type.
 */
package com.garrelio.dilh.retrofit

interface ApiInterface
