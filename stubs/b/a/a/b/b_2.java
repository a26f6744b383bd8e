// Stand-in for the floating-window library that MultiWindow extends.
package b.a.a.b;

import android.view.*;
import android.widget.*;
import b.a.a.a.a_2;

public class b_2 extends FrameLayout {
	public final int id;
	public b.a.a.b_2.b_3 p;
	public boolean shown;
	final b.a.a.b_2 s;
	final int fl;
	float lx, ly;
	boolean moved;

	public b_2(b.a.a.b_2 s, int id) {
		super(s);
		this.s = s; this.id = id; fl = s.a(id);
		var col = new LinearLayout(s);
		col.setOrientation(LinearLayout.VERTICAL);
		if ((fl & a_2.a) != 0) {
			var bar = new LinearLayout(s);
			var icon = new ImageView(s); icon.setImageResource(s.b()); bar.addView(icon);
			var title = new TextView(s); title.setText(s.a()); bar.addView(title);
			button(bar, "Menu", v -> {
				var pm = new PopupMenu(s, v);
				var items = s.j(id);
				for (int i = 0; i < items.size(); i++) pm.getMenu().add(0, i, i, items.get(i).text);
				pm.setOnMenuItemClickListener(mi -> { items.get(mi.getItemId()).action.run(); return true; });
				pm.show();
			});
			if ((fl & a_2.g) != 0) button(bar, "Hide", v -> s.hide(id));
			button(bar, "Close", v -> s.close(id));
			col.addView(bar);
		}
		var body = new FrameLayout(s) {
			public boolean onInterceptTouchEvent(MotionEvent e) { return touch(e); }
			public boolean onTouchEvent(MotionEvent e) { touch(e); return true; }
		};
		col.addView(body, new LinearLayout.LayoutParams(-1, 0, 1));
		addView(col); s.a(id, body);
	}

	void button(LinearLayout bar, String text, OnClickListener click) {
		var bt = new Button(getContext()); bt.setText(text); bt.setOnClickListener(click); bar.addView(bt);
	}

	boolean touch(MotionEvent e) {
		float rx = e.getRawX(), ry = e.getRawY();
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lx = rx; ly = ry; moved = false;
				return false;
			case MotionEvent.ACTION_MOVE:
				if (!moved && Math.abs(rx - lx) + Math.abs(ry - ly) < 10) break;
				moved = true;
				if ((fl & a_2.f) == 0) break;
				p.x += (int) (rx - lx); p.y += (int) (ry - ly); fit();
				if (shown) s.wm.updateViewLayout(this, p);
				lx = rx; ly = ry;
				return true;
			case MotionEvent.ACTION_UP:
				// l() may redeliver this UP
				if (!moved && (fl & a_2.j) != 0) { moved = true; s.l(id); }
		}
		return false;
	}

	public void fit() {
		if ((fl & a_2.l) == 0) return;
		var m = getResources().getDisplayMetrics();
		p.width = Math.min(p.width, m.widthPixels); p.height = Math.min(p.height, m.heightPixels);
		p.x = Math.max(0, Math.min(p.x, m.widthPixels - p.width));
		p.y = Math.max(0, Math.min(p.y, m.heightPixels - p.height));
	}

	public Editor a() { return new Editor(); }
	public class Editor {
		public Editor a(int width, int height) {
			if ((fl & a_2.d) != 0) { p.width = Math.max(width, p.minWidth); p.height = Math.max(height, p.minHeight); fit(); }
			return this;
		}
		public void a() { if (shown) s.wm.updateViewLayout(b_2.this, p); }
	}
}
