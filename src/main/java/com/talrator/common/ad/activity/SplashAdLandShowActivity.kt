/*
 * Splash ad screen that reuses SplashAdShowActivity's behaviour unchanged.
 */
package com.talrator.common.ad.activity

class SplashAdLandShowActivity : SplashAdShowActivity() {

}
