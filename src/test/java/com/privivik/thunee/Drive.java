package com.privivik.thunee;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: reads and sets a view's fields, deals fixed hands, touches, and works dialogs. */
final class Drive {
	private Drive() {
	}

	static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static int num(Object o, String name) {
		return (Integer) get(o, name);
	}

	static boolean flag(Object o, String name) {
		return (Boolean) get(o, name);
	}

	static void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a private method with no arguments. */
	static Object call(Object o, String name) {
		try {
			Method m = o.getClass().getDeclaredMethod(name);
			m.setAccessible(true);
			Object result = m.invoke(o);
			idle();
			return result;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	static List<Card> hand(Object o, String name) {
		return (List<Card>) get(o, name);
	}

	static List<Integer> ids(Object o, String name) {
		List<Integer> ids = new ArrayList<>();
		for (Card c : hand(o, name)) {
			ids.add(c.getId());
		}
		return ids;
	}

	/**
	 * Puts the given ids in the four hands, in order, and every other card back in the deck,
	 * with next first: dealCards2 gives the deck's first two cards to me, the next two to
	 * Player1, then the partner, then Player2.
	 */
	static void deal(Object view, int[] me, int[] p1, int[] partner, int[] p2, int... next) {
		String[] names = {"deck", "myHand", "player1Hand", "partnerHand", "player2Hand", "playingHand",
				"myCardsWon", "oppCardsWon"};
		List<Card> all = new ArrayList<>();
		for (String n : names) {
			all.addAll(hand(view, n));
			hand(view, n).clear();
		}
		int[][] hands = {me, p1, partner, p2, next};
		String[] targets = {"myHand", "player1Hand", "partnerHand", "player2Hand", "deck"};
		for (int h = 0; h < hands.length; h++) {
			for (int id : hands[h]) {
				Card card = find(all, id);
				all.remove(card);
				hand(view, targets[h]).add(card);
			}
		}
		hand(view, "deck").addAll(all);
	}

	static Card find(List<Card> cards, int id) {
		for (Card c : cards) {
			if (c.getId() == id) {
				return c;
			}
		}
		throw new AssertionError("no card " + id);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** Drags my card at index i from its slot to (toX, toY). */
	static void drag(View view, int i, float toX, float toY) {
		int w = num(view, "scaledCardW");
		int h = num(view, "scaledCardH");
		float x = w * 2 + (w + 5) * i + w / 2f;
		float y = view.getHeight() - h / 2f;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}

	/** Drags the card with this id from my hand to the centre of the table. */
	static void play(View view, int id) {
		drag(view, ids(view, "myHand").indexOf(id), view.getWidth() / 2f, view.getHeight() / 2f);
	}

	/**
	 * With Diamonds trump, Player2 leads the 10 of Clubs and my partner takes it with the J, then
	 * leads Hearts, which Player1 lacks and can trump. Returns the text after that second trick.
	 */
	static String partnerTakesPlayer2sLeadThenLeadsWhatPlayer1Trumps(View view) {
		deal(view, new int[] {202, 302}, new int[] {203, 102, 402}, new int[] {207, 304}, new int[] {204, 303});
		set(view, "trump", 100);
		set(view, "trumpBitmap", hand(view, "myHand").get(0).getBitmap());
		set(view, "player2Turn", true);
		call(view, "whosePlay");
		play(view, 202);
		press(R.id.okayButton);
		play(view, 302);
		return text();
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** The text of the open dialog's first text view that is not a button. */
	static String text() {
		Dialog d = dialog();
		return d == null ? null : text(d.getWindow().getDecorView());
	}

	private static String text(View v) {
		if (v instanceof TextView && !(v instanceof Button)) {
			return ((TextView) v).getText().toString();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = text(((ViewGroup) v).getChildAt(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Presses a button of the open dialog. */
	static void press(int id) {
		Dialog d = dialog();
		if (d == null) {
			throw new AssertionError("no dialog is open");
		}
		d.findViewById(id).performClick();
		idle();
	}
}
