package cn.dravanor;

//**********魅族推送 *************
public class MeizuPushReceiver extends org.android.agoo.mezu.MeizuPushReceiver {}
