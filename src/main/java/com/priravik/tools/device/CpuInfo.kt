package com.priravik.tools.device

import android.os.Build
import java.io.File

/** The CPU's hardware and model names from /proc/cpuinfo (null where it has none) and the main ABI. */
class CpuInfo(val hardware: String?, val model: String?, val abi: String) {
    companion object {
        @JvmStatic
        fun create(): CpuInfo {
            val fields = runCatching {
                File("/proc/cpuinfo").readLines().mapNotNull { line ->
                    line.split(':', limit = 2).takeIf { it.size == 2 }?.let { it[0].trim() to it[1].trim() }
                }.toMap()
            }.getOrDefault(emptyMap())
            return CpuInfo(
                fields["Hardware"],
                fields["model name"] ?: fields["Processor"],
                Build.SUPPORTED_ABIS.firstOrNull().orEmpty()
            )
        }
    }
}
