package com.priravik.priravik.api

/**
 * The calls of ApiService, under the name its injected users take.
 */
typealias ServerApi = ApiService
