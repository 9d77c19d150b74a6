/*
 * Handles JPush broadcast intents by logging registration, custom-message and notification-arrival
 * events, and turns a tapped notification into a launch of the message detail screen. Control
 * flows from onReceive to openNotification, which parses the JSON extra, and then to
 * openMessageDetail, which builds and starts the activity intent.
 */
package com.galdarix.healthywater.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.galdarix.healthywater.ui.message.MessageDetailActivity
import com.galdarix.healthywater.ui.message.MessageOpenType

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

/**
 *  推送
 *
 */
class TalkReceiver : BroadcastReceiver() {

    //通知管理类
    private var notificationManager: NotificationManager? = null

    /**
     * Intents without extras are dropped before the action is checked, so even a registration
     * broadcast lacking extras is not logged.
     */
    override fun onReceive(context: Context, intent: Intent) {
        //通知的其他内容
        val extras = intent.extras ?: return
        //JPush 用户注册成功
        if ("cn.jpush.android.intent.REGISTRATION" == intent.action) {
            Timber.e("JPush 用户注册成功")
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED" == intent.action) {//接受到推送下来的自定义消息
            Timber.e("接受到推送下来的自定义消息")
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED" == intent.action) {//接受到推送下来的通知
            Timber.e("接受到推送下来的通知")
            val exjson = extras.getString("cn.jpush.android.EXTRA")
            if (!exjson.isNullOrEmpty()) {
                // Gson serializes the String as a JSON string literal, so the log shows it quoted
                // with inner characters escaped.
                Timber.e( "接收到的通知：${Gson().toJson(exjson)}")
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED" == intent.action) {//用户点击打开了通知
            openNotification(context, extras)
        } else {
            // The non-null assertion throws if an intent with no action reaches this branch.
            Timber.e("Unhandled intent - %s", intent.action!!)
        }
    }

    /**
     * 打开通知
     * @param context context
     * @param bundle bundle
     */
    private fun openNotification(context: Context, bundle: Bundle) {
        val extras = bundle.getString("cn.jpush.android.EXTRA")
        if (extras != null) {
            val json = try {
                JSONObject(extras)
            } catch (e: JSONException) {
                Timber.e(e)
                // Malformed extra JSON is logged and the tap is ignored.
                return
            }
            // Types 1, 2 and 3 all open the same detail screen; any other or missing type does
            // nothing.
            when (json.optString("type")) {
                "1" -> openMessageDetail(context, json)
                "2" -> openMessageDetail(context, json)
                "3" -> openMessageDetail(context, json)
            }
        }
    }

    /**
     * 打开指定页面
     * @param context context
     * @param extrasJson extrasJson
     */
    private fun openMessageDetail(context: Context, extrasJson: JSONObject) {
        // The detail screen loads the message by the id the notification carries.
        val intent = Intent(context, MessageDetailActivity::class.java)
        intent.putExtra("key_open_type", MessageOpenType.NOTICE.type)
        intent.putExtra("key_content", extrasJson.optString("msgId"))
        // The receiver's context is not an activity, so the new screen has to start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
