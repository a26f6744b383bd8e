// Stand-in for the floating-window library that MultiWindow extends.
package b.a.a;

import android.app.*;
import android.content.*;
import android.graphics.PixelFormat;
import android.os.*;
import android.view.*;
import android.view.animation.*;
import android.widget.FrameLayout;
import java.util.*;

public abstract class b_2 extends Service {
	final Map<Integer, b.a.a.b.b_2> wins = new HashMap<>();
	int focus = -1;
	public WindowManager wm;
	NotificationManager nm;

	public abstract String a();
	public abstract int b();
	public abstract void a(int id, FrameLayout parent);
	public abstract b_3 a(int id, b.a.a.b.b_2 window);
	public int a(int id) { return 0; }
	public String b(int id) { return a(); }
	public String c(int id) { return ""; }
	public Intent d(int id) { return a(this, getClass(), g()); }
	public int c() { return b(); }
	public String e(int id) { return a(); }
	public String f(int id) { return ""; }
	public Intent g(int id) { return a(this, getClass(), id); }
	public Animation h(int id) { return AnimationUtils.loadAnimation(this, android.R.anim.fade_in); }
	public Animation i(int id) { return AnimationUtils.loadAnimation(this, android.R.anim.fade_out); }
	public List<a_2> j(int id) { return new ArrayList<>(); }
	public void a(int id, int code, Bundle data, Class<? extends b_2> fromCls, int fromId) {}
	public boolean b(int id, b.a.a.b.b_2 window) { return false; }
	public boolean t(int id) { return wins.containsKey(id); }
	public b.a.a.b.b_2 u(int id) { return wins.get(id); }

	public boolean k(int id) {
		if (focus == id) return false;
		focus = id; return true;
	}

	public void l(int id) {
		var w = u(id);
		if (w != null && w.shown) { wm.removeView(w); wm.addView(w, w.p); }
	}
	public int g() { for (int id = 0;; id++) if (!t(id)) return id; }

	public static Intent a(Context c, Class<? extends b_2> cls, int id) {
		return new Intent(c, cls).setAction("SHOW").putExtra("id", id);
	}
	public static void a(Context c, Class<? extends b_2> cls, int id, Bundle extras) {
		c.startService(a(c, cls, id).putExtras(extras == null ? new Bundle() : extras));
	}
	public static void a(Context c, Class<? extends b_2> cls, int toId, int code, Bundle data, Class<? extends b_2> fromCls, int fromId) {
		c.startService(a(c, cls, toId).setAction("SEND_DATA").putExtra("code", code).putExtra("data", data)
				.putExtra("fromCls", fromCls).putExtra("fromId", fromId));
	}

	public IBinder onBind(Intent in) { return null; }
	public void onCreate() {
		super.onCreate();
		wm = getSystemService(WindowManager.class);
		nm = getSystemService(NotificationManager.class);
		nm.createNotificationChannel(new NotificationChannel(a(), a(), NotificationManager.IMPORTANCE_LOW));
	}

	public int onStartCommand(Intent in, int flags, int startId) {
		int id = in.getIntExtra("id", 0);
		if ("SEND_DATA".equals(in.getAction()))
			a(id, in.getIntExtra("code", 0), in.getBundleExtra("data"),
					(Class) in.getSerializableExtra("fromCls"), in.getIntExtra("fromId", 0));
		else show(id);
		return START_NOT_STICKY;
	}

	public void show(int id) {
		var w = u(id);
		if (w == null) { w = new b.a.a.b.b_2(this, id); w.p = a(id, w); w.fit(); }
		if (!w.shown) {
			var an = h(id);
			wins.put(id, w);
			wm.addView(w, w.p); w.shown = true; w.getChildAt(0).startAnimation(an);
			nm.cancel(id);
			startForeground(Integer.MAX_VALUE, note(b(), b(id), c(id), 0, d(id), false));
		}
		k(id);
	}

	public void hide(int id) {
		var w = u(id);
		if ((a(id) & b.a.a.a.a_2.g) == 0 || !w.shown) return;
		w.getChildAt(0).startAnimation(i(id));
		wm.removeView(w); w.shown = false;
		nm.notify(id, note(c(), e(id), f(id), id, g(id), true));
	}

	public void close(int id) {
		var w = u(id);
		if (w == null || b(id, w)) return;
		if (w.shown) wm.removeView(w);
		nm.cancel(id); wins.remove(id);
		if (wins.isEmpty()) { stopForeground(STOP_FOREGROUND_REMOVE); stopSelf(); }
	}

	Notification note(int icon, String title, String text, int req, Intent tap, boolean cancel) {
		return new Notification.Builder(this, a()).setSmallIcon(icon).setContentTitle(title).setContentText(text).setAutoCancel(cancel)
				.setContentIntent(PendingIntent.getService(this, req, tap, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
	}

	public static class a_2 {
		public String text; public Runnable action;
		public a_2(int icon, String text, Runnable action) { this.text = text; this.action = action; }
	}

	public static class b_3 extends WindowManager.LayoutParams {
		public final int minWidth, minHeight;
		public b_3(int id, int width, int height, int x, int y, int minWidth, int minHeight) {
			super(width, height, TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCH_MODAL | FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			gravity = Gravity.TOP | Gravity.LEFT;
			int auto = Math.floorMod(id, 10) * 100, free = -2147483647;
			this.x = x == free ? auto : x;
			this.y = y == free ? auto : y;
			this.minWidth = minWidth; this.minHeight = minHeight;
		}
	}
}
