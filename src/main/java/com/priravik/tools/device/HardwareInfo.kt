package com.priravik.tools.device

import android.os.Build

/** The device's maker, brand, model and board, as the system names them. */
class HardwareInfo(val manufacturer: String, val brand: String, val model: String, val board: String) {
    companion object {
        @JvmStatic
        fun create() = HardwareInfo(Build.MANUFACTURER.orEmpty(), Build.BRAND.orEmpty(), Build.MODEL.orEmpty(), Build.BOARD.orEmpty())
    }
}
