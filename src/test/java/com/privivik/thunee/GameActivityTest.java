package com.privivik.thunee;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.privivik.thunee.Drive.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class GameActivityTest {
	private GameView view;

	@Before
	public void open() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle();
		view = (GameView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void opensOnADealtTableWithATrumpDialog() {
		for (String hand : new String[] {"myHand", "player1Hand", "partnerHand", "player2Hand"}) {
			assertEquals(hand, 4, hand(view, hand).size());
		}
		assertEquals(8, hand(view, "deck").size());
		assertNotNull(dialog());
		View spinner = dialog().findViewById(R.id.suitSpinner);
		String text = text();
		assertTrue(text, spinner != null || text.matches("Player [12] called 10 for trump.*"));
	}
}
