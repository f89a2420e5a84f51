// Stand-in for GsonUtils of com.blankj:utilcodex, which is served only as an AAR: hands on to Gson.
package com.blankj.utilcode.util

import com.google.gson.Gson

object GsonUtils {
    fun getGson(): Gson = Gson()
}
