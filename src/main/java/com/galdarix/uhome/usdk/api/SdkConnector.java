package com.galdarix.uhome.usdk.api;

/** The connector used when the phone acts as a smart device; it chooses channels as DeviceSelector does. */
public class SdkConnector extends DeviceSelector {
}
