/*
 * Names attribute values as int constants in one final class of public static final fields, so
 * other code can refer to each number by a name that the compiler checks.
 */
package jp.ralravex.appcapsule.sdk;

/**
 * Holds 34 constants running from 0x7f010000 to 0x7f010021 with no gap, each one above the field
 * before it. As constant variables, their values are copied by the Java compiler into every class
 * that reads them, so a changed value reaches those classes only after they are recompiled.
 */
public final class AttributeIds {
	public static final int centered = 0x7f010000;
	public static final int selectedColor = 0x7f010001;
	public static final int strokeWidth = 0x7f010002;
	public static final int unselectedColor = 0x7f010003;
	public static final int fillColor = 0x7f010004;
	public static final int pageColor = 0x7f010005;
	public static final int radius = 0x7f010006;
	public static final int snap = 0x7f010007;
	public static final int strokeColor = 0x7f010008;
	public static final int imageAspectRatioAdjust = 0x7f010009;
	public static final int imageAspectRatio = 0x7f01000a;
	public static final int circleCrop = 0x7f01000b;
	public static final int mapType = 0x7f01000c;
	public static final int cameraBearing = 0x7f01000d;
	public static final int cameraTargetLat = 0x7f01000e;
	public static final int cameraTargetLng = 0x7f01000f;
	public static final int cameraTilt = 0x7f010010;
	public static final int cameraZoom = 0x7f010011;
	public static final int liteMode = 0x7f010012;
	public static final int uiCompass = 0x7f010013;
	public static final int uiRotateGestures = 0x7f010014;
	public static final int uiScrollGestures = 0x7f010015;
	public static final int uiTiltGestures = 0x7f010016;
	public static final int uiZoomControls = 0x7f010017;
	public static final int uiZoomGestures = 0x7f010018;
	public static final int useViewLifecycle = 0x7f010019;
	public static final int zOrderOnTop = 0x7f01001a;
	public static final int uiMapToolbar = 0x7f01001b;
	public static final int ambientEnabled = 0x7f01001c;
	public static final int layoutManager = 0x7f01001d;
	public static final int spanCount = 0x7f01001e;
	public static final int reverseLayout = 0x7f01001f;
	public static final int stackFromEnd = 0x7f010020;
	public static final int vpiCirclePageIndicatorStyle = 0x7f010021;

}
