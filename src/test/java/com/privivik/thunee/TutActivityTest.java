/*
 * Drives the tutorial screen through Robolectric on a landscape screen, following each lesson's
 * dialogs to its end. The screen is reached only through the touches, presses and reads that Drive
 * provides. The `told` field links the steps: `ok` stores the text of the dialog it closes. Then
 * `play`, `button` and `chooseDiamonds` each check that this text named the move before they make
 * it. So every lesson test must call `ok` before the move that dialog asked for.
 */
package com.privivik.thunee;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.privivik.thunee.Drive.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class TutActivityTest {
	/**
	 * Card ids are suit times 100 plus a rank index, so 202 reads "Q of Clubs" and 307 reads "J of
	 * Hearts".
	 */
	private static final String[] RANKS = {"", "", "Q", "K", "10", "A", "9", "J"};
	private static final String[] SUITS = {"", "Diamonds", "Clubs", "Hearts", "Spades"};
	private View view;
	/** The text of the last dialog closed: what the lesson told the player to do next. */
	private String told = "";

	@Before
	public void open() {
		// A new activity and view are built on each call, so a test can call this again to start
		// from the menu.
		TutActivity activity = Robolectric.buildActivity(TutActivity.class).setup().get();
		idle();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** The height of the middle of a menu row: rows are a sixth of the screen high, 10 px apart. */
	private float rowY(int row) {
		// For a 360 px high view, h is 60, and row 1 is centred at 10 + 70 + 30 = 110.
		int h = view.getHeight() / 6;
		return 10 + row * (h + 10) + h / 2f;
	}

	private void menu(int row) {
		tap(view, view.getWidth() / 2f, rowY(row));
	}

	private void ok(int button) {
		// The text must be read before the press, since the press replaces the dialog.
		told = text();
		press(button);
	}

	/** Plays the card the lesson named, as the player reads it. */
	private void play(int id) {
		assertTrue(told, told.contains(RANKS[id % 100] + " of " + SUITS[id / 100]));
		Drive.play(view, id);
	}

	/** Presses a Jodhi, Khanuck or Double button that the lesson named. */
	private void button(String label) {
		assertTrue(told, told.toLowerCase().contains("press " + label.toLowerCase()));
		int b = num(view, "scaledButtonW");
		int w = view.getWidth();
		int h = view.getHeight();
		// The "50" button is at the right edge, and the other buttons are 3.5 button widths in
		// from it. Khanuck sits one button higher than the rest. With b = 100, w = 640 and h =
		// 360, "Double" is tapped at (290, 300) and "Khanuck" at (290, 200).
		float x = label.equals("50") ? w - b : w - b * 3.5f;
		float y = label.equals("Khanuck") ? h - b * 1.5f - 10 : h - b * 0.5f - 10;
		tap(view, x, y);
	}

	private void chooseDiamonds() {
		assertTrue(told, told.contains("choose Diamonds"));
		((Spinner) dialog().findViewById(R.id.suitSpinner)).setSelection(0);
		press(R.id.okButton);
	}

	/** Closes the lesson's end dialog and checks the menu is back. */
	private void ends(String end) {
		assertTrue(text(), text().endsWith(end));
		press(R.id.okayButton);
		assertNull(dialog());
		assertTrue(flag(view, "tutMenu"));
	}

	private String string(int id) {
		return view.getResources().getString(id);
	}

	@Test
	public void menuOpensEachLessonOnReleaseAndSendsTheScreenView() {
		// The screen view must be the first Tracker log entry, sent before any menu touch.
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("screenName=Tutorial"));
		String[] pressed = {"tutGeneralPressed", "tutKhanuckPressed", "tutDoublePressed", "tutThuneePressed"};
		int[] begins = {R.string.tut_general, R.string.tut_khanuck_begin, R.string.tut_double_begin,
				R.string.tut_thunee_begin};
		for (int row = 0; row < 4; row++) {
			// The dialog left open by the previous row is closed before a fresh activity is built.
			if (dialog() != null) {
				dialog().dismiss();
			}
			open();
			// A press alone only marks the row; the lesson opens on release, with its first text.
			touch(view, android.view.MotionEvent.ACTION_DOWN, view.getWidth() / 2f, rowY(row));
			assertTrue(flag(view, pressed[row]));
			assertNull(dialog());
			touch(view, android.view.MotionEvent.ACTION_UP, view.getWidth() / 2f, rowY(row));
			assertFalse(flag(view, pressed[row]));
			assertEquals(string(begins[row]), text());
		}
	}

	@Test
	public void basicsLeadsToTheCardPointsAndBackToTheMenu() {
		menu(0);
		ok(R.id.okayButton);
		assertEquals(string(R.string.tut_general_trump), text());
		// "No" is refused with a toast and leaves the question open, so the following `ok` can
		// still answer yes.
		press(R.id.noButton);
		assertEquals(string(R.string.please_click), ShadowToast.getTextOfLatestToast());
		ok(R.id.yesButton);
		chooseDiamonds();
		ok(R.id.okayButton);
		play(202);
		ok(R.id.okayButton); // partner's Jodhi
		ok(R.id.okayButton); // partner won the hand
		assertNotNull(dialog().findViewById(R.id.okayButton));
		ok(R.id.okayButton); // what Jodhi is
		button("50");
		assertEquals(string(R.string.call_50), ShadowToast.getTextOfLatestToast());
		play(203);
		// Each remaining card follows suit when possible, taking the last matching card, and
		// otherwise plays the first card. For example, the hand [102, 307, 203] with 200 led plays
		// 203.
		while (hand(view, "myHand").size() > 0) {
			press(R.id.okayButton);
			java.util.List<Integer> mine = ids(view, "myHand");
			int led = num(view, "suitplayed");
			int card = mine.get(0);
			for (int id : mine) {
				if (id / 100 * 100 == led) {
					card = id;
				}
			}
			Drive.play(view, card);
		}
		assertEquals(string(R.string.card_score_text), text());
		press(R.id.okayButton);
		ends(string(R.string.won_game));
	}

	@Test
	public void aTrickWonOverPlayer2sLeadLeavesPlayer1FreeToTrumpTheNext() {
		set(view, "tutMenu", false);
		assertEquals("Player 1 " + string(R.string.next_hand), partnerTakesPlayer2sLeadThenLeadsWhatPlayer1Trumps(view));
	}

	@Test
	public void lastCardMakesTrumpTheSuitOfMyLastCardDealt() {
		menu(1);
		ok(R.id.okayButton);
		ok(R.id.yesButton);
		ok(R.id.yesButton);
		((Spinner) dialog().findViewById(R.id.suitSpinner)).setSelection(4);
		press(R.id.okButton);
		assertEquals(200, num(view, "trump"));
		assertEquals(string(R.string.tut_khanuck_1), text());
	}

	@Test
	public void khanuckLeadsToItsEndDialog() {
		menu(1);
		ok(R.id.okayButton);
		ok(R.id.yesButton);
		ok(R.id.yesButton);
		chooseDiamonds();
		assertEquals(string(R.string.tut_khanuck_1), text());
		ok(R.id.okayButton);
		play(202);
		press(R.id.okayButton); // partner's Jodhi
		button("50");
		ok(R.id.okayButton);
		play(203);
		ok(R.id.okayButton);
		play(307);
		ok(R.id.okayButton);
		play(107);
		ok(R.id.okayButton);
		play(103);
		assertEquals(string(R.string.tut_khanuck_6), text());
		ok(R.id.okayButton);
		button("Khanuck");
		play(102);
		// Each lesson ends with its own expected score: 3 here, 2 for Double and 4 for Thunee.
		assertEquals(3, num(view, "myScore"));
		ends(string(R.string.tut_khanuck_end));
	}

	@Test
	public void doubleLeadsToItsEndDialog() {
		menu(2);
		ok(R.id.okayButton);
		ok(R.id.yesButton);
		ok(R.id.yesButton);
		chooseDiamonds();
		ok(R.id.okayButton);
		play(406);
		press(R.id.okayButton); // partner's Jodhi
		ok(R.id.okayButton);
		play(107);
		ok(R.id.okayButton);
		play(106);
		ok(R.id.okayButton);
		play(103);
		ok(R.id.okayButton);
		play(102);
		assertEquals(string(R.string.tut_double_6), text());
		ok(R.id.okayButton);
		button("Double");
		play(307);
		assertEquals(2, num(view, "myScore"));
		ends(string(R.string.tut_double_end1));
	}

	@Test
	public void thuneeLeadsToItsEndDialog() {
		menu(3);
		ok(R.id.okayButton);
		chooseDiamonds();
		ok(R.id.okayButton);
		// Each card except the last is followed by the dialog that names the next card.
		for (int id : new int[] {107, 106, 103, 102, 307}) {
			play(id);
			ok(R.id.okayButton);
		}
		play(406);
		assertEquals(4, num(view, "myScore"));
		ends(string(R.string.tut_thunee_end1));
	}
}
