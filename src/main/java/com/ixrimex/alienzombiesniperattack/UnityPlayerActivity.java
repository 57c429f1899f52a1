/*
 * Subclass that inherits everything from UnityPlayerNativeActivity, adding no members.
 */
package com.ixrimex.alienzombiesniperattack;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
