package com.privivik.thunee;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ComputerPlayersTest {
	private final Player1 player1 = new Player1();
	private final Player2 player2 = new Player2();
	private final ThuneePlayAI thunee = new ThuneePlayAI();

	static List<Card> hand(int... ids) {
		List<Card> hand = new ArrayList<>();
		for (int id : ids) {
			hand.add(new Card(id));
		}
		return hand;
	}

	static List<Integer> ids(List<Card> hand) {
		List<Integer> ids = new ArrayList<>();
		for (Card c : hand) {
			ids.add(c.getId());
		}
		return ids;
	}

	@Test
	public void player1LeadsHighFollowsHighTrumpsThenThrowsLow() {
		assertEquals(106, player1.makePlay(hand(202, 305, 106), 0, 0, 100));
		assertEquals(307, player1.makePlay(hand(207, 307), 0, 0, 100));
		assertEquals(206, player1.makePlay(hand(204, 206, 302), 200, 4, 100));
		assertEquals(104, player1.makePlay(hand(302, 104, 105), 200, 7, 100));
		assertEquals(302, player1.makePlay(hand(302, 104, 105), 200, 15, 100));
		assertEquals(303, player1.makePlay(hand(306, 303, 302), 200, 7, 100));
		assertEquals(306, player1.makePlay(hand(307, 306), 200, 7, 100));
		assertEquals(307, player1.makePlay(hand(307, 407), 200, 7, 100));
		assertEquals(0, player1.makePlay(hand(), 200, 7, 100));
	}

	@Test
	public void player1ChoosesTrumpByCountThenRankWithTiesLowAnd500ForNoPreference() {
		assertEquals(200, player1.chooseTrump(hand(202, 203, 204, 105)));
		assertEquals(300, player1.chooseTrump(hand(302, 303, 104, 205)));
		assertEquals(500, player1.chooseTrump(hand(102, 203, 304, 405)));
		assertEquals(200, player1.chooseTrump(hand(102, 103, 206, 207)));
		assertEquals(100, player1.chooseTrump(hand(102, 107, 203, 206)));
		assertEquals(400, player1.chooseTrump(hand(302, 303, 406, 407)));
		assertEquals(300, player1.chooseTrump(hand(302, 307, 403, 406)));
	}

	@Test
	public void player1CallsOnThreeOfASuitUpTo10AndOnOver44PointsUpTo30() {
		assertTrue(player1.checkForCall(hand(202, 203, 204, 105), 10));
		assertFalse(player1.checkForCall(hand(202, 203, 204, 105), 20));
		assertTrue(player1.checkForCall(hand(207, 206, 102, 302), 30));
		assertFalse(player1.checkForCall(hand(207, 206, 102, 302), 40));
		assertFalse(player1.checkForCall(hand(207, 205, 102, 302), 0));
		assertFalse(player1.checkForCall(hand(102, 203, 304, 405), 0));
	}

	@Test
	public void player1CountsJodhiInAndOutOfTrumpAcrossSuits() {
		assertEquals(40, player1.checkForJodhiCall(hand(102, 103), 100));
		assertEquals(20, player1.checkForJodhiCall(hand(102, 103), 200));
		assertEquals(50, player1.checkForJodhiCall(hand(102, 103, 107), 100));
		assertEquals(30, player1.checkForJodhiCall(hand(402, 403, 407), 300));
		assertEquals(70, player1.checkForJodhiCall(hand(102, 103, 107, 202, 203), 100));
		assertEquals(0, player1.checkForJodhiCall(hand(102, 107, 303), 100));
		assertEquals(40, player1.checkForJodhiCall(hand(302, 303), 300));
	}

	@Test
	public void sortHandPutsSpadesFirstThenHeartsClubsDiamondsEachAscending() {
		List<Card> hand = hand(105, 302, 207, 404, 102, 306);
		player1.sortHand(hand);
		assertEquals(List.of(404, 302, 306, 207, 102, 105), ids(hand));
		hand = hand(105, 302, 207, 404, 102, 306);
		player2.sortHand(hand);
		assertEquals(List.of(404, 302, 306, 207, 102, 105), ids(hand));
	}

	@Test
	public void player2FollowsSuitButTrumpsOnlyWithNothingElse() {
		assertEquals(106, player2.makePlay(hand(202, 305, 106), 0, 0, 100));
		assertEquals(206, player2.makePlay(hand(204, 206, 102), 200, 7, 100));
		assertEquals(302, player2.makePlay(hand(104, 302, 403), 200, 7, 100));
		assertEquals(304, player2.makePlay(hand(305, 304), 200, 7, 100));
		assertEquals(305, player2.makePlay(hand(305, 304), 200, 3, 100));
		assertEquals(104, player2.makePlay(hand(104, 105), 200, 7, 100));
	}

	@Test
	public void thuneePartnerPlaysHighAndOpponentsPlayLowOrTrump() {
		assertEquals(305, thunee.partnerPlay(hand(302, 305, 107), 300, 2, 100));
		assertEquals(107, thunee.partnerPlay(hand(102, 107, 206), 300, 2, 100));
		assertEquals(302, thunee.opponentsPlay(hand(302, 305, 107), 300, 7, 100));
		assertEquals(104, thunee.opponentsPlay(hand(206, 104, 105), 300, 7, 100));
		assertEquals(104, thunee.opponentsPlay(hand(206, 105, 104), 300, 15, 100));
	}
}
