// Stand-in for Umeng's sign-in (not served): the platforms.
package com.umeng.socialize.bean

/**
 * Umeng's enum lists many platforms; here only WEIXIN.
 */
enum class SHARE_MEDIA { WEIXIN }
