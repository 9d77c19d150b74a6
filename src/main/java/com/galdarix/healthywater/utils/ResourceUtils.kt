/*
 * Reads a raw resource into bytes, decodes them as a String and parses that with Gson into the
 * caller's Type. A raw resource can be given by id or by name; a name is first turned into an id.
 * Read failures are printed and give null instead of throwing. The other helpers look up resource
 * ids by name within the app's own package, each one fixing the resource type to one of the
 * ResourceType strings.
 */
package com.galdarix.healthywater.utils

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type

/**
 * Android资源管理
 */
class ResourceUtils {

 /**
  * 资源类型枚举
  */
 enum class ResourceType(val resType: String) {
  /**
   * Each resType string is passed as the defType argument of Resources.getIdentifier, so it must
   * match an Android resource type name.
   */
  DRAWABLE("drawable"), ID("id"), ANIM("anim"), LAYOUT("layout"), MIPMAP("mipmap"), RAW("raw"), STYLE("style"), STRING("string"), XML("xml"), COLOR("color"), MENU("menu"), ANIMATOR("animator");

 }

 companion object {

  /**
   * 读取RAW文件视源，并返回对应TYPE的数据
   */
  fun <T> readRawData(context: Context, rawId: Int, type: Type): T? {
   Timber.e("rawId: $rawId")
   var str: String? = null
   var ips: InputStream? = null
   var baos: ByteArrayOutputStream? = null
   try {
    ips = context.resources.openRawResource(rawId)
    ips = context.resources.openRawResource(rawId)
    baos = ByteArrayOutputStream()
    val buffer = ByteArray(8192)
    var count = 0
    // read returns how many bytes it filled, or -1 at the end of the stream, so a partly filled
    // last buffer is copied only up to count.
    while (ips.read(buffer).also { count = it } != -1) {
     baos.write(buffer, 0, count)
    }
    baos.flush()
    val data = baos.toByteArray()
    // The String constructor uses the platform default charset, which is UTF-8 on Android.
    str = String(data)
   } catch (e: IOException) {
    e.printStackTrace()
   } catch (e: Exception) {
    e.printStackTrace()
   } finally {
    // The finally block closes both streams on success and on failure; a null stream is skipped.
    closeStreamQuietly(ips)
    closeStreamQuietly(baos)
   }
   // Empty content or a failed read returns null, but Gson parse errors happen outside the try
   // block and reach the caller.
   return if (!TextUtils.isEmpty(str)) {
    Gson().fromJson<T>(str, type)
   } else {
    null
   }
  }

  /**
   * 读取RAW文件视源，并返回对应TYPE的数据
   */
  fun <T> readRawData(context: Context, rawName: String?, type: Type): T? {
   // An unknown name resolves to id 0, so openRawResource throws Resources.NotFoundException,
   // which is caught, and null is returned.
   return if (rawName == null) null else readRawData(context, getRawIdentifier(context, rawName), type)
  }

  /**
   * 安静的关闭流
   *
   * @param closeable 需要关闭的[Closeable]子类
   */
  private fun closeStreamQuietly(closeable: Closeable?) {
   // An IOException from close is ignored, so a failure during cleanup cannot replace the method's
   // result.
   if (closeable != null) {
    try {
     closeable.close()
    } catch (ignored: IOException) {
    }
   }
  }

  fun getIndentifier(context: Context, resName: String, resType: String): Int {
   // getIdentifier searches only this app's package and returns 0 when nothing matches, so callers
   // should check for 0.
   return context.resources.getIdentifier(resName, resType, context.packageName)
  }

  /**
   * This wrapper and the ones below it only supply a fixed type from ResourceType to
   * getIndentifier.
   */
  fun getDrawableIdentifier(context: Context, drawableName: String): Int {
   return getIndentifier(context, drawableName, ResourceType.DRAWABLE.resType)
  }

  fun getIdIndentifier(context: Context, idName: String): Int {
   return getIndentifier(context, idName, ResourceType.ID.resType)
  }

  fun getAnimIndentifier(context: Context, animName: String): Int {
   return getIndentifier(context, animName, ResourceType.ANIM.resType)
  }

  fun getLayoutIndentifier(context: Context, layoutName: String): Int {
   return getIndentifier(context, layoutName, ResourceType.LAYOUT.resType)
  }

  fun getMipmapIndentifier(context: Context, mipmapName: String): Int {
   return getIndentifier(context, mipmapName, ResourceType.MIPMAP.resType)
  }

  fun getRawIdentifier(context: Context, rawName: String): Int {
   return getIndentifier(context, rawName, ResourceType.RAW.resType)
  }

  fun getStyleIdentifier(context: Context, styleName: String): Int {
   return getIndentifier(context, styleName, ResourceType.STYLE.resType)
  }

  fun getStringIdentifier(context: Context, stringName: String): Int {
   return getIndentifier(context, stringName, ResourceType.STRING.resType)
  }

  fun getXmlIdentifier(context: Context, xmlName: String): Int {
   return getIndentifier(context, xmlName, ResourceType.XML.resType)
  }

  fun getColorIdentifier(context: Context, colorName: String): Int {
   return getIndentifier(context, colorName, ResourceType.COLOR.resType)
  }

  fun getMenuIdentifier(context: Context, menuName: String): Int {
   return getIndentifier(context, menuName, ResourceType.MENU.resType)
  }

  fun getAnimatorIdentifier(context: Context, animatorName: String): Int {
   return getIndentifier(context, animatorName, ResourceType.ANIMATOR.resType)
  }
 }
}
