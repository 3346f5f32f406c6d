package com.privivik.thunee;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.privivik.thunee.Drive.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class GameActivityTest {
	private static final String[] HANDS = {"myHand", "player1Hand", "partnerHand", "player2Hand"};
	/** Four-card hands on which neither opponent calls; next gives each two more. */
	private static final int[] ME = {102, 103, 107, 307};
	private static final int[] P1 = {105, 202, 302, 402};
	private static final int[] PARTNER = {104, 203, 303, 403};
	private static final int[] P2 = {106, 204, 304, 404};
	private static final int[] NEXT = {205, 306, 207, 305, 405, 406, 206, 407};

	private Activity activity;
	private GameView view;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		idle();
		view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private String string(int id) {
		return view.getResources().getString(id);
	}

	/**
	 * Closes the opening dialog, deals fixed hands and starts the ball game as the table does,
	 * Player2 having dealt the last one.
	 */
	private void redeal(int[] me, int[] p1, int[] partner, int[] p2, int... next) {
		dialog().dismiss();
		for (String f : new String[] {"iCalled", "player1Called", "player2Called", "myTrump", "player1Trump",
				"partnerTrump", "player2Trump", "myTurnDealer"}) {
			set(view, f, false);
		}
		set(view, "player2TurnDealer", true);
		set(view, "trump", 0);
		set(view, "trumpCall", 0);
		deal(view, me, p1, partner, p2, next);
		call(view, "whoIsDealer");
	}

	/** Starts a ball game in which Player1 holds the right to trump, with Clubs his longest suit. */
	private void opponentsHoldTrump() {
		set(view, "oppScore", 1);
		redeal(ME, new int[] {205, 206, 207, 105}, PARTNER, P2, 202, 306, 302, 305, 405, 406, 402, 407);
	}

	private void chooseTrump(int position) {
		((Spinner) dialog().findViewById(R.id.suitSpinner)).setSelection(position);
		press(R.id.okButton);
	}

	/** Sets the hands for tricks with Diamonds as my side's trump. */
	private void table(int[] me, int[] p1, int[] partner, int[] p2) {
		if (dialog() != null) {
			dialog().dismiss();
		}
		for (String f : new String[] {"myTurn", "iHaveHighestCard", "player1HasHighestCard", "partnerHasHighestCard",
				"player2HasHighestCard"}) {
			set(view, f, false);
		}
		for (String f : new String[] {"myHandsWon", "oppHandsWon", "suitplayed", "rankPlayed", "myJodhiCall"}) {
			set(view, f, 0);
		}
		deal(view, me, p1, partner, p2);
		set(view, "trump", 100);
		set(view, "myTrump", true);
		set(view, "player1Trump", false);
		set(view, "player2Trump", false);
		set(view, "trumpBitmap", hand(view, "myHand").get(0).getBitmap());
	}

	/** Sets the hands as table does and lets Player1 lead the trick. */
	private void trick(int[] me, int[] p1, int[] partner, int[] p2) {
		table(me, p1, partner, p2);
		set(view, "player1Turn", true);
		call(view, "whosePlay");
	}

	/** Moves cards from the deck to a won pile. */
	private void pile(String name, int... ids) {
		for (int id : ids) {
			Card card = find(hand(view, "deck"), id);
			hand(view, "deck").remove(card);
			hand(view, name).add(card);
		}
	}

	/**
	 * Counts a finished ball game in which the opponents won oppHands tricks holding the cards
	 * oppIds and my side won the rest; fields sets calls, Jodhi and buttons as name, value pairs.
	 * Returns the points the game gives {me, the opponents}.
	 */
	private int[] count(String trumpHolder, int oppHands, int[] oppIds, Object... fields) {
		deal(view, new int[0], new int[0], new int[0], new int[0]);
		pile("oppCardsWon", oppIds);
		hand(view, "myCardsWon").addAll(hand(view, "deck"));
		hand(view, "deck").clear();
		for (String f : new String[] {"myTrump", "player1Trump", "partnerTrump", "player2Trump", "iCalled",
				"player1Called", "player2Called", "buttonKPressed", "buttonDPressed", "myLastHand", "oppLastHand"}) {
			set(view, f, false);
		}
		for (String f : new String[] {"myScore", "oppScore", "scoreInHand", "trumpCall", "myJodhiCall",
				"partnerJodhiCall", "player1JodhiCall", "player2JodhiCall"}) {
			set(view, f, 0);
		}
		set(view, trumpHolder, true);
		set(view, "myHandsWon", 6 - oppHands);
		set(view, "oppHandsWon", oppHands);
		for (int i = 0; i < fields.length; i += 2) {
			set(view, (String) fields[i], fields[i + 1]);
		}
		call(view, "countHands");
		return new int[] {num(view, "myScore"), num(view, "oppScore")};
	}

	/** Sets six-card hands with Diamonds as trump and offers me a Thunee, which I call. */
	private void thunee(int[] me, int[] p1, int[] partner, int[] p2) {
		table(me, p1, partner, p2);
		call(view, "showThuneeCallDialog");
		press(R.id.yesButton);
	}

	private void tapButton(float columnsFromRight, float rowsFromBottom) {
		int b = num(view, "scaledButtonW");
		tap(view, view.getWidth() - b * columnsFromRight, view.getHeight() - b * rowsFromBottom - 10);
	}

	@Test
	public void opensOnADealtTableWithATrumpDialog() {
		for (String hand : HANDS) {
			assertEquals(hand, 4, hand(view, hand).size());
		}
		assertEquals(8, hand(view, "deck").size());
		assertNotNull(dialog());
		View spinner = dialog().findViewById(R.id.suitSpinner);
		String text = text();
		assertTrue(text, spinner != null || text.matches("Player [12] called 10 for trump.*"));

		view.layout(0, 0, view.getWidth() / 2, view.getHeight());
		assertEquals(8, hand(view, "deck").size());
		assertEquals(4, hand(view, "myHand").size());
	}

	@Test
	public void opponentsCallAndICallOverUntilTheyStop() {
		redeal(ME, new int[] {204, 205, 206, 207}, PARTNER, new int[] {106, 202, 304, 404},
				105, 306, 302, 305, 405, 406, 402, 407);
		assertTrue(text(), text().startsWith("Player 1 called 10 "));
		press(R.id.yesButton);
		assertTrue(text(), text().startsWith("Player 1 called 30 "));
		press(R.id.yesButton);
		assertNotNull(dialog().findViewById(R.id.suitSpinner));
		assertEquals(40, num(view, "trumpCall"));
		assertTrue(flag(view, "iCalled"));
		assertTrue(flag(view, "myTrump"));
	}

	@Test
	public void aSuitIDoNotHoldIsRefusedAndAHeldOneIsTrump() {
		redeal(ME, P1, PARTNER, P2, NEXT);
		chooseTrump(1);
		assertEquals(string(R.string.trump_chose1) + " Clubs" + string(R.string.trump_chose2),
				ShadowToast.getTextOfLatestToast());
		assertNotNull(dialog().findViewById(R.id.suitSpinner));
		assertEquals(4, hand(view, "myHand").size());
		chooseTrump(0);
		assertEquals(string(R.string.trump_chose) + " Diamonds", ShadowToast.getTextOfLatestToast());
		assertEquals(100, num(view, "trump"));
		for (String hand : HANDS) {
			assertEquals(hand, 6, hand(view, hand).size());
		}
		assertEquals(string(R.string.chance_thunee), text());
	}

	@Test
	public void lastCardTakesTheSuitOfMyLastCardDealt() {
		redeal(ME, P1, PARTNER, P2, NEXT);
		chooseTrump(4);
		assertEquals(300, num(view, "trump"));
	}

	@Test
	public void whenOpponentsHoldTrumpICanCallForIt() {
		opponentsHoldTrump();
		assertEquals(string(R.string.call_trump), text());
		press(R.id.yesButton);
		assertNotNull(dialog().findViewById(R.id.suitSpinner));
		assertEquals(10, num(view, "trumpCall"));
		assertTrue(flag(view, "iCalled"));
	}

	@Test
	public void aComputerSeatChoosesTrumpWhenIDoNotCall() {
		opponentsHoldTrump();
		press(R.id.noButton);
		assertEquals(200, num(view, "trump"));
		assertEquals(string(R.string.chance_thunee), text());
	}

	@Test
	public void iFollowSuitByDragAndTheTrickWinnerLeadsNext() {
		redeal(ME, P1, PARTNER, P2, NEXT);
		chooseTrump(0);
		press(R.id.noButton);
		assertEquals(List.of(207, 203, 206), ids(view, "playingHand"));
		assertTrue(flag(view, "myTurn"));
		play(view, 307);
		drag(view, ids(view, "myHand").indexOf(205), 5, 5);
		assertEquals(6, hand(view, "myHand").size());
		assertEquals(3, hand(view, "playingHand").size());
		play(view, 205);
		assertEquals(5, hand(view, "myHand").size());
		assertEquals("Player 1 " + string(R.string.next_hand), text());
		assertEquals(1, num(view, "oppHandsWon"));
		press(R.id.okayButton);
		assertEquals(3, hand(view, "playingHand").size());
		assertEquals(4, hand(view, "player1Hand").size());
		assertTrue(flag(view, "myTurn"));
	}

	@Test
	public void aHigherTrumpTakesTheTrick() {
		trick(new int[] {306, 107}, new int[] {207, 302}, new int[] {104, 303}, new int[] {105, 304});
		assertEquals(List.of(207, 104, 105), ids(view, "playingHand"));
		assertTrue(flag(view, "player2HasHighestCard"));
		play(view, 107);
		assertEquals(1, num(view, "myHandsWon"));
		assertEquals("You " + string(R.string.next_hand), text());
		press(R.id.okayButton);
		assertTrue(flag(view, "myTurn"));

		trick(new int[] {306, 107}, new int[] {207, 302}, new int[] {104, 303}, new int[] {105, 304});
		play(view, 306);
		assertEquals(1, num(view, "oppHandsWon"));
		assertEquals("Player 2 " + string(R.string.next_hand), text());

		dialog().dismiss();
		assertEquals("Player 1 " + string(R.string.next_hand), partnerTakesPlayer2sLeadThenLeadsWhatPlayer1Trumps(view));
	}

	@Test
	public void jodhiIsAcceptedOnlyUpToWhatMyHandHoldsAndOthersAreAnnounced() {
		trick(new int[] {306, 102, 103}, new int[] {207, 402}, new int[] {107, 302, 303}, new int[] {105, 403});
		play(view, 306);
		assertEquals("Your Partner " + string(R.string.call_trump_opp11) + " 20Jodhi", text());
		press(R.id.okayButton);
		press(R.id.okayButton);
		assertTrue(flag(view, "myTurn"));
		assertEquals(1, num(view, "myHandsWon"));
		tapButton(1, 0.5f);
		assertEquals(string(R.string.no_call_50), ShadowToast.getTextOfLatestToast());
		tapButton(2, 0.5f);
		assertEquals(string(R.string.call_40), ShadowToast.getTextOfLatestToast());
		tapButton(2, 1.5f);
		assertEquals(string(R.string.no_call_20), ShadowToast.getTextOfLatestToast());
		assertEquals(40, num(view, "myJodhiCall"));

		trick(new int[] {306, 102}, new int[] {207, 202, 203}, new int[] {104, 303}, new int[] {105, 304});
		play(view, 306);
		assertEquals("Player 1 " + string(R.string.call_trump_opp11) + " 20Jodhi", text());

		trick(new int[] {306, 102, 103}, new int[] {207, 402}, new int[] {107, 302, 303}, new int[] {105, 403});
		play(view, 306);
		assertEquals("Your Partner " + string(R.string.call_trump_opp11) + " 20Jodhi", text());
	}

	@Test
	public void khanuckAndDoubleExcludeEachOtherAtTheLastTrick() {
		set(view, "myHandsWon", 4);
		set(view, "oppHandsWon", 1);
		tapButton(3.5f, 1.5f);
		assertEquals(string(R.string.call_khanuck), ShadowToast.getTextOfLatestToast());
		tapButton(3.5f, 0.5f);
		assertTrue(flag(view, "buttonKPressed"));
		assertFalse(flag(view, "buttonDPressed"));

		set(view, "buttonKPressed", false);
		tapButton(3.5f, 0.5f);
		assertEquals(string(R.string.call_double), ShadowToast.getTextOfLatestToast());
		tapButton(3.5f, 1.5f);
		assertTrue(flag(view, "buttonDPressed"));
		assertFalse(flag(view, "buttonKPressed"));
	}

	@Test
	public void theLastTrickEndsTheBallGameWithItsScoreAndANewDeal() {
		trick(new int[] {107}, new int[] {207}, new int[] {104}, new int[] {105});
		pile("oppCardsWon", 206, 205, 204, 203);
		pile("myCardsWon", 102, 103, 106, 202, 302, 303, 304, 305, 306, 307, 402, 403, 404, 405, 406, 407);
		set(view, "myHandsWon", 4);
		set(view, "oppHandsWon", 1);
		play(view, 107);
		assertEquals("Opponents score: 34, You " + string(R.string.won_game), text());
		assertEquals(1, num(view, "myScore"));
		press(R.id.okayButton);
		for (String hand : HANDS) {
			assertEquals(hand, 4, hand(view, hand).size());
		}
		assertNotNull(dialog());
		assertEquals(13, ((List<?>) get(view, "myScoreBitmap")).size());
	}

	@Test
	public void theOpponentsNeed105WithCallsJodhiAndTheLastTrickCounted() {
		int[] points110 = {107, 207, 307, 106};
		assertArrayEquals(new int[] {1, 0}, count("myTrump", 2, points110, "myLastHand", true));
		assertArrayEquals(new int[] {0, 1}, count("myTrump", 2, points110, "oppLastHand", true));
		int[] points101 = {107, 207, 307, 105};
		assertArrayEquals(new int[] {1, 0}, count("myTrump", 2, points101, "myLastHand", true));
		assertArrayEquals(new int[] {0, 2}, count("myTrump", 2, points101, "myLastHand", true,
				"iCalled", true, "trumpCall", 20));
		assertArrayEquals(new int[] {1, 0}, count("myTrump", 2, points110, "oppLastHand", true,
				"myJodhiCall", 20));
		assertArrayEquals(new int[] {0, 1}, count("myTrump", 2, points101, "myLastHand", true,
				"player1JodhiCall", 20));
		assertArrayEquals(new int[] {0, 2}, count("myTrump", 6, points110, "oppLastHand", true));
	}

	@Test
	public void doubleAndKhanuckWinOrLoseTheirStakes() {
		int[] few = {102, 103, 202, 203};
		assertArrayEquals(new int[] {2, 0}, count("myTrump", 0, new int[0], "buttonDPressed", true));
		assertArrayEquals(new int[] {0, 4}, count("myTrump", 1, few, "buttonDPressed", true));
		assertArrayEquals(new int[] {3, 0}, count("myTrump", 1, few, "buttonKPressed", true,
				"myLastHand", true, "myJodhiCall", 20));
		assertArrayEquals(new int[] {0, 4}, count("myTrump", 1, few, "buttonKPressed", true,
				"myLastHand", true));
		assertArrayEquals(new int[] {4, 0}, count("player1Trump", 0, new int[0], "buttonDPressed", true,
				"player1Called", true, "trumpCall", 10));
		assertArrayEquals(new int[] {6, 0}, count("player1Trump", 1, few, "buttonKPressed", true,
				"myLastHand", true, "player1Called", true, "trumpCall", 10));
	}

	@Test
	public void whenOpponentsHoldTrumpMySideNeeds105() {
		// Every card but 107, 207, 307 and 106, the 110 points my side wins.
		int[] others = {102, 103, 104, 105, 202, 203, 204, 205, 206, 302, 303, 304, 305, 306, 402, 403, 404, 405,
				406, 407};
		assertArrayEquals(new int[] {1, 0}, count("player1Trump", 4, others, "myLastHand", true));
		assertArrayEquals(new int[] {2, 0}, count("player1Trump", 4, others, "myLastHand", true,
				"player1Called", true, "trumpCall", 10));
		assertArrayEquals(new int[] {0, 1}, count("player1Trump", 4, others, "oppLastHand", true,
				"player1JodhiCall", 20));
		assertArrayEquals(new int[] {0, 2}, count("player1Trump", 6, others));
		assertArrayEquals(new int[] {1, 0}, count("player1Trump", 0, new int[0]));
	}

	@Test
	public void aThuneeWonInAllSixTricksGivesFour() {
		thunee(new int[] {406, 307, 102, 103, 106, 107}, new int[] {304, 202, 203, 206, 207, 105},
				new int[] {404, 407, 302, 303, 305, 104}, new int[] {402, 403, 405, 306, 204, 205});
		for (int id : new int[] {107, 106, 103, 102, 307, 406}) {
			assertTrue(flag(view, "myTurn"));
			play(view, id);
		}
		assertEquals(4, num(view, "myScore"));
		assertEquals(string(R.string.end_thunee_won), text());
		press(R.id.okayButton);
		assertEquals(4, hand(view, "myHand").size());
	}

	@Test
	public void aThuneeTakesTrumpFromItsFirstCardAndALostTrickGivesTheOpponentsFour() {
		thunee(new int[] {406, 307, 102, 103, 106, 107}, new int[] {304, 202, 203, 206, 207, 105},
				new int[] {404, 407, 302, 303, 305, 104}, new int[] {402, 403, 405, 306, 204, 205});
		play(view, 406);
		assertEquals(400, num(view, "trump"));
		assertEquals(4, num(view, "oppScore"));
		assertEquals(string(R.string.end_thunee_lost), text());
	}

	@Test
	public void aTrumplessThuneeIsDropped() {
		thunee(new int[] {302, 303, 304, 305, 306, 307}, new int[] {102, 103, 104, 105, 106, 107},
				new int[] {202, 203, 204, 205, 206, 207}, new int[] {402, 403, 404, 405, 406, 407});
		play(view, 307);
		assertEquals("Your opponents " + string(R.string.trumpless_game), text());
		press(R.id.okayButton);
		assertEquals(0, num(view, "myScore") + num(view, "oppScore"));
		assertEquals(4, hand(view, "myHand").size());
	}

	/** Deals hands in which neither opponent gets a Diamond. */
	private void opponentsWithoutDiamonds() {
		redeal(new int[] {102, 103, 104, 202}, new int[] {302, 303, 402, 403}, new int[] {105, 106, 203, 304},
				new int[] {204, 305, 404, 405}, 107, 205, 206, 306, 207, 307, 406, 407);
	}

	@Test
	public void aBallGameWithoutTrumpAgainstTheTrumpHolderIsDealtAgain() {
		opponentsWithoutDiamonds();
		chooseTrump(0);
		press(R.id.noButton);
		assertEquals("Your opponents " + string(R.string.trumpless_game), text());
		press(R.id.okayButton);
		for (String hand : HANDS) {
			assertEquals(hand, 4, hand(view, hand).size());
		}
		assertEquals(0, num(view, "myScore") + num(view, "oppScore"));
		assertNotNull(dialog());

		set(view, "oppScore", 1);
		opponentsWithoutDiamonds();
		press(R.id.yesButton);
		chooseTrump(0);
		press(R.id.noButton);
		press(R.id.okayButton);
		assertEquals(string(R.string.call_trump), text());
		assertEquals(0, num(view, "trumpCall"));
		assertFalse(flag(view, "iCalled"));
	}

	@Test
	public void atTwelveYesStartsANewMatchAfterTheAd() {
		trick(new int[] {107}, new int[] {207}, new int[] {104}, new int[] {105});
		pile("myCardsWon", 102, 103, 106, 202, 203, 204, 205, 206, 302, 303, 304, 305, 306, 307, 402, 403, 404,
				405, 406, 407);
		set(view, "myHandsWon", 5);
		set(view, "myScore", 10);
		set(view, "buttonDPressed", true);
		play(view, 107);
		assertEquals(string(R.string.game_end_won), text());
		InterstitialAd ad = (InterstitialAd) get(view, "mInterstitialAd");
		assertTrue(ad.isLoaded());
		dialog().findViewById(R.id.yesButton).performClick();
		assertFalse(ad.isLoaded());
		idle();
		assertTrue(ad.isLoaded());
		assertEquals(0, num(view, "myScore"));
		assertFalse(flag(view, "buttonDPressed"));
		assertEquals(4, hand(view, "myHand").size());
		assertNotNull(dialog());
	}

	@Test
	public void atTwelveNoLeavesTheTable() {
		dialog().dismiss();
		set(view, "oppScore", 12);
		call(view, "endBallGame");
		assertEquals(string(R.string.game_end_lost), text());
		press(R.id.noButton);
		assertTrue(activity.isFinishing());
		assertTrue(((InterstitialAd) get(view, "mInterstitialAd")).isLoaded());
	}
}
