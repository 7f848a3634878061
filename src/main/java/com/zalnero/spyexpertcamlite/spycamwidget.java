/*
 * A home-screen widget that draws a digital clock. Any broadcast the receiver gets is forwarded to
 * the service, which raises the "service_start" event. That handler either lets the RemoteViews
 * wrapper route widget events (to rv_requestupdate and rv_disabled) or redraws directly. It then
 * schedules the next start at the following minute boundary. Each redraw reads colour settings
 * from a map file in internal storage and renders day, time and date into a bitmap pushed to the
 * widget. The shared static state (processBA, _rv, mostCurrent) is set up in onCreate before any
 * start is handled.
 */
package com.zalnero.spyexpertcamlite;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class spycamwidget extends android.app.Service {
	/**
	 * Forwards every broadcast to the service, keeping the original intent as the
	 * "b4a_internal_intent" extra so handleStart can hand that intent, not the service intent, to
	 * the event handler.
	 */
	public static class spycamwidget_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent serviceIntent = new Intent(context, spycamwidget.class);
			if (intent != null) {
				serviceIntent.putExtra("b4a_internal_intent", intent);
			}
			context.startService(serviceIntent);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _imageview1_click reaches the main activity
     * through it, so that click needs a live service instance.
     */
    static spycamwidget mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;

public spycamwidget() {
	}
    public static Class<?> getObject() {
		return spycamwidget.class;
	}
    @Override
	public void onCreate() {
        mostCurrent = this;
        // Only the first creation in the process builds the runtime object, runs the main module's
        // process globals and loads the sub table; later re-creations reuse them.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.zalnero.spyexpertcamlite", "com.zalnero.spyexpertcamlite.spycamwidget");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").
					getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        anywheresoftware.b4a.keywords.Common.Log("** Service (spycamwidget) Create **");
        // Raised after processBA.service is set, so _service_create can build the RemoteViews
        // before any start is handled.
        processBA.raiseEvent(null, "service_create");
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }

    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		handleStart(intent);
		// Not sticky: after the process is killed the service returns only through a new broadcast
		// or the scheduled start from _service_start.
		return android.app.Service.START_NOT_STICKY;
    }

    private void handleStart(android.content.Intent intent) {
    	anywheresoftware.b4a.keywords.Common.Log("** Service (spycamwidget) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped only when the handler takes a parameter. A null intent leaves
    		// the wrapper uninitialized.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject(intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

	/**
	 * The destroy event is raised while the service is still registered; the reference is then
	 * dropped and the process marked paused.
	 */
	@Override 
	public void onDestroy() {
        anywheresoftware.b4a.keywords.Common.Log("** Service (spycamwidget) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}

public static anywheresoftware.b4a.objects.RemoteViewsWrapper _rv = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public help _help = null;
/**
 * Maps DateTime.GetDayOfWeek, where 1 is Sunday and 7 is Saturday, to an English name, for example
 * 4 gives "Wednesday". The clock is read again for each comparison.
 */
public static String  _dayofweek() throws Exception{
String _result = "";
if ((anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==1)) { 
_result = "Sunday";};
if ((anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==2)) { 
_result = "Monday";};
if ((anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==3)) { 
_result = "Tuesday";};
if ((anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==4)) { 
_result = "Wednesday";};
if ((anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==5)) { 
_result = "Thursday";};
if ((anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==6)) { 
_result = "Friday";};
if ((anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfWeek(anywheresoftware.b4a.keywords.Common.DateTime.getNow())==7)) { 
_result = "Saturday";};
return _result;
}
/**
 * Builds the whole widget image from scratch on each call and pushes it through _rv, so
 * _service_create must already have run.
 */
public static String  _draw() throws Exception{
anywheresoftware.b4a.objects.collections.Map _mydata = null;
anywheresoftware.b4a.objects.collections.Map _defaults = null;
String _time = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cnv = null;
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _myfont = null;
int _textcolor = 0;
_mydata = new anywheresoftware.b4a.objects.collections.Map();
_mydata.Initialize();
// write default settings on first run
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DigWidSettings.txt")==anywheresoftware.b4a.keywords.Common.False) { 
_defaults = new anywheresoftware.b4a.objects.collections.Map();
_defaults.Initialize();
_defaults.Put("panelcolors","Blue");
_defaults.Put("transparency","70%");
_defaults.Put("textcolors","Green");
_defaults.Put("panelcolors2","Black");
_defaults.Put("transparency2","70%");
_defaults.Put("textcolors2","Red");
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DigWidSettings.txt",_defaults);
 };
// The defaults written above hold six keys, but only "textcolors" is read below.
_mydata = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"DigWidSettings.txt");
// The fallbacks here differ from the first-run defaults, for example "Blue" text instead of
// "Green". They apply only when the file exists without the key.
if ((_mydata.ContainsKey("textcolors")==anywheresoftware.b4a.keywords.Common.False)) { 
_mydata.Put("textcolors","Blue");
 };
if ((_mydata.ContainsKey("panelcolors")==anywheresoftware.b4a.keywords.Common.False)) { 
_mydata.Put("panelcolors","Green");
 };
if ((_mydata.ContainsKey("transparency")==anywheresoftware.b4a.keywords.Common.False)) { 
_mydata.Put("transparency","70%");
 };
_textcolor = _getcolorfromstring(String.valueOf(_mydata.Get("textcolors")));
// Keeps the first five characters of the formatted time, for example "14:07:33" becomes "14:07".
// The time format must yield at least five characters or substring throws.
_time = anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()).substring(0,5);
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The bitmap is 140 by 100. Every line below is centred at x = 70, half the width, on baselines
// 20, 70 and 97 with text sizes 17, 40 and 20.
_bmp.InitializeMutable(140,100);
_cnv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cnv.Initialize2(_bmp.getObject());
_cnv.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_myfont = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_myfont.setObject(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("ds-digital.ttf"));
_cnv.DrawText(processBA,_dayofweek(),70,20,_myfont.getObject(),17,_textcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cnv.DrawText(processBA,_time,70,70,_myfont.getObject(),40,_textcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_cnv.DrawText(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),70,97,_myfont.getObject(),20,_textcolor,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
_rv.SetImage(processBA,"Imageview1",_bmp.getObject());
_rv.UpdateWidget(processBA);
return "";
}
/**
 * switchObjectToInt gives the index of the first comparison that is true. For example "Red" with
 * alpha 76 yields ARGB(76,255,0,0). An unknown name falls to the default case and returns 0, which
 * is fully transparent black. "Transparent" ignores the given alpha.
 */
public static int  _getargbfromstring(String _val,short _transparency) throws Exception{
int _ret = 0;
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,(_val).equals("Red"),(_val).equals("Blue"),(_val).equals("Yellow"),(_val).equals("Black"),(_val).equals("Cyan"),(_val).equals("Gray"),(_val).equals("Green"),(_val).equals("LightGray"),(_val).equals("Magenta"),(_val).equals("Transparent"),(_val).equals("White"))) {
case 0: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_transparency,255,0,0);
 break; }
case 1: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_transparency,0,0,255);
 break; }
case 2: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_transparency,255,255,102);
 break; }
case 3: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_transparency,0,0,0);
 break; }
case 4: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_transparency,0,255,255);
 break; }
case 5: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_transparency,192,192,192);
 break; }
case 6: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_transparency,0,255,0);
 break; }
case 7: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_transparency,224,224,224);
 break; }
case 8: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_transparency,255,0,255);
 break; }
case 9: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(0,0,0,0);
 break; }
case 10: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.ARGB(_transparency,255,255,255);
 break; }
default: {
 break; }
}
;
return _ret;
}
/**
 * Same name list as _getargbfromstring but returns the opaque Colors constant. An unknown name
 * gives Colors.Transparent, so the drawn text becomes invisible.
 */
public static int  _getcolorfromstring(String _color) throws Exception{
int _ret = 0;
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,(_color).equals("Red"),(_color).equals("Blue"),(_color).equals("Yellow"),(_color).equals("Black"),(_color).equals("Cyan"),(_color).equals("Gray"),(_color).equals("Green"),(_color).equals("LightGray"),(_color).equals("Magenta"),(_color).equals("Transparent"),(_color).equals("White"))) {
case 0: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.Red;
 break; }
case 1: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.Blue;
 break; }
case 2: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.Yellow;
 break; }
case 3: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.Black;
 break; }
case 4: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.Cyan;
 break; }
case 5: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.Gray;
 break; }
case 6: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.Green;
 break; }
case 7: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
 break; }
case 8: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.Magenta;
 break; }
case 9: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.Transparent;
 break; }
case 10: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.White;
 break; }
default: {
_ret = anywheresoftware.b4a.keywords.Common.Colors.Transparent;
 break; }
}
;
return _ret;
}
/**
 * The label is the transparency, so the alpha is roughly the remaining visibility times 255. For
 * example "70%" keeps 30% and gives 76, and "Full visible" gives 255. "Full transparent" and any
 * unknown label leave 0.
 */
public static short  _gettransparencyfromstring(String _val) throws Exception{
short _ret = 0;
switch (BA.switchObjectToInt(anywheresoftware.b4a.keywords.Common.True,(_val).equals("Full transparent"),(_val).equals("90%"),(_val).equals("80%"),(_val).equals("70%"),(_val).equals("60%"),(_val).equals("50%"),(_val).equals("40%"),(_val).equals("30%"),(_val).equals("20%"),(_val).equals("10%"),(_val).equals("Full visible"))) {
case 0: {
 break; }
case 1: {
_ret = 25;
 break; }
case 2: {
_ret = 51;
 break; }
case 3: {
_ret = 76;
 break; }
case 4: {
_ret = 102;
 break; }
case 5: {
_ret = 128;
 break; }
case 6: {
_ret = 153;
 break; }
case 7: {
_ret = 179;
 break; }
case 8: {
_ret = 204;
 break; }
case 9: {
_ret = 230;
 break; }
case 10: {
_ret = 255;
 break; }
}
;
return _ret;
}
public static String  _imageview1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._main.getObject());
return "";
}
public static String  _process_globals() throws Exception{
// This wrapper is replaced in _service_create with one bound to the widget layout.
_rv = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
return "";
}
/**
 * Cancels the pending per-minute start before stopping the service so no further redraw restarts
 * it.
 */
public static String  _rv_disabled() throws Exception{
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
anywheresoftware.b4a.keywords.Common.StopService(processBA,"");
return "";
}
public static String  _rv_requestupdate() throws Exception{
_draw();
return "";
}
public static String  _service_create() throws Exception{
// The "rv" prefix is what makes widget events arrive as _rv_requestupdate and _rv_disabled.
_rv = anywheresoftware.b4a.objects.RemoteViewsWrapper.createRemoteViews(processBA,R.layout.spycamwidget_layout,"L1","rv");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// A deleted widget is not redrawn. Removing the last one is treated like a disabled widget, with no
// further scheduling, while other placed widgets keep their per-minute redraws.
if ((_startingintent.getAction()).equals(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_DELETED)) { 
// Counts the widgets still registered for the receiver component after this one was removed.
if (android.appwidget.AppWidgetManager.getInstance(BA.applicationContext).getAppWidgetIds(new android.content.ComponentName(BA.applicationContext,spycamwidget_BR.class)).length==0) { 
_rv_disabled();
 };
 }else {
// HandleWidgetEvents returns true when it recognised the intent and raised one of the rv_ events
// itself. Other starts, such as the scheduled one, are drawn here.
if (anywheresoftware.b4a.keywords.Common.Not(_rv.HandleWidgetEvents(processBA,_startingintent.getObject()))) { 
// redraw when the event was not a widget event
_draw();
 };
// For every action except disable, the clock is drawn and the next start is scheduled. This keeps
// the per-minute chain alive, and an update event may be drawn twice in one start.
if ((_startingintent.getAction()).equals(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_DISABLED) == false) { 
_draw();
// schedule the next redraw for the start of the next minute
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,"",_timetonextminute(),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
public static long  _timetonextminute() throws Exception{
long _oneminutelater = 0L;
long _nextminute = 0L;
_oneminutelater = anywheresoftware.b4a.keywords.Common.DateTime.getNow()+anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute;
// Rounds one minute ahead down to a whole minute. For example, now = 125000 ms gives 185000 - 5000
// = 180000, the next minute boundary, as an absolute time for StartServiceAt.
_nextminute = _oneminutelater-(_oneminutelater%anywheresoftware.b4a.keywords.Common.DateTime.TicksPerMinute);
return _nextminute;
}
}
