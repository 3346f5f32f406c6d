/*
 * Decides moves for a computer player from cards that each have a suit code (100, 200, 300 or
 * 400), a rank, an id and a score value. makePlay picks a card id for the current trick.
 * chooseTrump and checkForCall judge a hand for trump, and checkForJodhiCall totals bonus points
 * for rank combinations. sortHand reorders a hand in place by id. The only state kept between
 * calls is the rank lists used by checkForJodhiCall.
 */
package com.privivik.thunee;

import java.util.ArrayList;
import java.util.List;

public class Player1 {
	
	private List<Card> diamonds = new ArrayList<Card>();
	private List<Card> clubs = new ArrayList<Card>();
	private List<Card> hearts = new ArrayList<Card>();
	private List<Card> spades = new ArrayList<Card>();
	/**
	 * Per-suit rank lists, filled only by checkForJodhiCall and reset at the start of each call.
	 */
	private List<Integer> diamondsRanks = new ArrayList<Integer>();
	private List<Integer> clubsRanks = new ArrayList<Integer>();
	private List<Integer> heartsRanks = new ArrayList<Integer>();
	private List<Integer> spadesRanks = new ArrayList<Integer>();
	
	public Player1()
	{
		
	}
	
	/**
	 * Returns a card id, with 0 meaning nothing is picked yet, so no real card may have id 0; suit
	 * is the led suit (0 when this player leads), rank is the rank to beat and trump is the trump
	 * suit code.
	 */
	public int makePlay(List<Card> hand, int suit, int rank, int trump)
	{
		int play = 0;
		// Ranks are tried from 2 up to 7 and each match overwrites play, so the result is the
		// highest-ranked card in that range, from the led suit or from any suit when leading.
		for (int j = 2;j<8;j++)
		{
		for (int i = 0;i<hand.size();i++)
		{
			int tempId = hand.get(i).getId();
			int tempRank = hand.get(i).getRank();
			int orderRank = j;
			int tempSuit = hand.get(i).getSuit();
			if (suit == 0) // If the AI starts the round
			{
				if (tempRank == orderRank)
				{
					play = tempId;
				}
			}
			else if (suit == tempSuit && tempRank == orderRank)
			{
				play = tempId;
			}
		}
		
		 
		
		}	
		
		// Scanning backwards means the last overwrite, and so the pick, is the qualifying card
		// nearest the front of the hand.
		if (play == 0)
		{
			
			for (int i = hand.size()-1;i>-1;i--) // Trump first
			{
				int tempId = hand.get(i).getId();
				int tempRank = hand.get(i).getRank();
				int tempSuit = hand.get(i).getSuit();
				if (tempSuit == trump)
				{
					// A trump's rank is raised by 10 before comparing, so a trump of rank 3
					// qualifies against a rank of 12 because 13 > 12.
					if (tempRank+10 > rank) 
					{
						play = tempId;
					}
				}
			}
		}
		
			
		
		
		
		if (play == 0)
		{
			for (int i = hand.size()-1;i>-1;i--)
			{
				int tempId = hand.get(i).getId();
				int tempRank = hand.get(i).getRank();
				int tempSuit = hand.get(i).getSuit();
				if (tempSuit != trump)
				{
					if (tempRank <=4) // Try to play 2,3,4
					{
						play = tempId;
					}
				}
			}
		}
		
		if (play == 0)
		{
			for (int i = hand.size()-1;i>-1;i--)
			{
				int tempId = hand.get(i).getId();
				int tempRank = hand.get(i).getRank();
				int tempSuit = hand.get(i).getSuit();
				if (tempSuit != trump)
				{
					if (tempRank <= 6) 
					{
						play = tempId;
					}
				}
			}
		}
		
		if (play == 0)
		{
			// The loop ends at index 0, so this returns the first card's id; an empty hand leaves
			// play at 0.
			for (int i = hand.size()-1;i>-1;i--) // Play the top card always
			{
				play = hand.get(i).getId();
			}
		}
		
		return play;
	}
	
	
	/**
	 * Returns a suit code: a suit held strictly more often than each other suit wins, 100 stays as
	 * the default otherwise, and 500 is returned when each suit is held exactly once.
	 */
	public int chooseTrump(List<Card> hand)
	{
		int numDiamonds = 0;
		int diamondsRank = 0;
		int numClubs = 0;
		int clubsRank = 0;
		int numHearts = 0;
		int heartsRank = 0;
		int numSpades = 0;
		int spadesRank = 0;
		int trump = 100;
		for (int i = 0;i<hand.size();i++)
		{
			int tempRank = hand.get(i).getRank();
			int tempSuit = hand.get(i).getSuit();
			if (tempSuit == 100)
			{
				numDiamonds++;
				diamondsRank += tempRank;
			}
			else if (tempSuit == 200)
			{
				numClubs++;
				clubsRank += tempRank;
			}	
			else if (tempSuit == 300)
			{
				numHearts++;
				heartsRank += tempRank;
			}	
			else if (tempSuit == 400)
			{
				numSpades++;
				spadesRank += tempRank;
			}
		}
		if (numClubs > numDiamonds && numClubs > numHearts && numClubs > numSpades)
		{
			trump = 200;
		}
		else if (numHearts > numDiamonds && numHearts > numClubs && numHearts > numSpades)
		{
			trump = 300;
		}
		else if (numSpades > numDiamonds && numSpades > numClubs && numSpades > numHearts)
		{
			trump = 400;
		}
		
		if (numDiamonds == 1 && numClubs == 1 && numHearts == 1 && numSpades == 1)
		{
			trump = 500; // no preference
		}
		// A two-two split fails every strict-majority test above, so it is settled here by the
		// larger rank sum, with the lower suit code winning ties. For example, ranks 3 and 7 in
		// suit 200 (sum 10) against 2 and 4 in suit 300 (sum 6) give 200. Only the first matching
		// pair of suits is checked.
		if (numDiamonds == 2 && numClubs == 2)
		{
			if (diamondsRank > clubsRank || diamondsRank == clubsRank)
			{
				trump = 100;
			}
			else if (clubsRank > diamondsRank)
			{
				trump = 200;
			}
		}
		else if (numDiamonds == 2 && numHearts == 2)
		{
			if (diamondsRank > heartsRank || diamondsRank == heartsRank)
			{
				trump = 100;
			}
			else if (heartsRank > diamondsRank)
			{
				trump = 300;
			}
		}
		else if (numDiamonds == 2 && numSpades == 2)
		{
			if (diamondsRank > spadesRank || diamondsRank == spadesRank)
			{
				trump = 100;
			}
			else if (spadesRank > diamondsRank)
			{
				trump = 400;
			}
		}
		else if (numClubs == 2 && numHearts == 2)
		{
			if (clubsRank > heartsRank || clubsRank == heartsRank)
			{
				trump = 200;
			}
			else if (heartsRank > clubsRank)
			{
				trump = 300;
			}
		}
		else if (numClubs == 2 && numSpades == 2)
		{
			if (clubsRank > spadesRank || clubsRank == spadesRank)
			{
				trump = 200;
			}
			else if (spadesRank > clubsRank)
			{
				trump = 400;
			}
		}
		else if (numHearts == 2 && numSpades == 2)
		{
			if (heartsRank > spadesRank || heartsRank == spadesRank)
			{
				trump = 300;
			}
			else if (spadesRank > heartsRank)
			{
				trump = 400;
			}
		}
		
		
	return trump;
	}
	
	/**
	 * Cards with ids 102-107 through 402-407 are moved to the front, visiting ids from 107
	 * downward suit by suit. The hand ends up ordered 402..407, 302..307, 202..207, 102..107, and
	 * any other ids stay behind in their old order.
	 */
	public void sortHand(List<Card> hand) // Sort an AI hand based on card ID
	{
		for (int n = 0;n<4;n++)
		{
			for (int i = 107; i > 101; i--)
			{
				int tempOrderId = i + (n*100);
				for (int k = 0; k<hand.size();k++)
				{
					int tempId = hand.get(k).getId();
					if (tempId == tempOrderId)
					{
						// Inserting at 0 pushes the original card to k+1, which is then removed,
						// and the card after it lands back at k+1, so the scan skips nothing.
						hand.add(0,hand.get(k));
						hand.remove(k+1);
					}
				}
			}
		}	
	}
	
	/**
	 * Returns true if some suit holds more than two cards while trumpCall is at most 10, or if
	 * some suit's score values total over 44 while trumpCall is at most 30. For example, three
	 * cards of one suit with trumpCall 20 and no suit over 44 gives false.
	 */
	public boolean checkForCall(List<Card> hand, int trumpCall) // Check to see if AI decides to call a trump based on its hand
	{
		int numDiamonds = 0;
		int diamondsValue = 0;
		int numClubs = 0;
		int clubsValue = 0;
		int numHearts = 0;
		int heartsValue = 0;
		int numSpades = 0;
		int spadesValue = 0;
		int tempSuit = 0;
		int tempScore = 0;
		for (int i = 0;i<hand.size();i++)
		{
			tempSuit = hand.get(i).getSuit();
			tempScore = hand.get(i).getScoreValue();
			if (tempSuit == 100)
			{
				numDiamonds++;
				diamondsValue += tempScore;
			}
			else if (tempSuit == 200)
			{
				numClubs++;
				clubsValue += tempScore;
			}	
			else if (tempSuit == 300)
			{
				numHearts++;
				heartsValue += tempScore;
			}	
			else if (tempSuit == 400)
			{
				numSpades++;
				spadesValue += tempScore;
			}
		}
		boolean call = false;
		if ((numDiamonds > 2 || numClubs > 2 || numHearts > 2 || numSpades > 2) && trumpCall <= 10)
		{
			call = true;
		}
		if ((diamondsValue > 44 || clubsValue > 44 || heartsValue > 44 || spadesValue > 44) && trumpCall <= 30)
		{
			call = true;
		}
		return call;
	}
	
	/**
	 * Points are added per suit: ranks 7, 3 and 2 together give 50 in the trump suit or 30
	 * elsewhere, and 3 with 2 but no 7 give 40 or 20. For example, 7, 3, 2 in suit 100 plus 3, 2
	 * in suit 300 with trump 300 returns 30 + 40 = 70. Each else-if chain scores a suit at most
	 * once.
	 */
	public int checkForJodhiCall(List<Card> hand, int trump)
	{
		int jodhi = 0;
		int tempSuit = 0;
		int tempRank = 0;
		// These lists are fields shared across calls, so they must be emptied first.
		diamondsRanks.clear();
		clubsRanks.clear();
		heartsRanks.clear();
		spadesRanks.clear();
		for (int i = 0;i<hand.size();i++)
		{
			tempSuit = hand.get(i).getSuit();
			tempRank = hand.get(i).getRank();
			if (tempSuit == 100)
			{
				diamondsRanks.add(tempRank);
			}
			else if (tempSuit == 200)
			{
				clubsRanks.add(tempRank);
			}	
			else if (tempSuit == 300)
			{
				heartsRanks.add(tempRank);
			}	
			else if (tempSuit == 400)
			{
				spadesRanks.add(tempRank);
			}
		}
		
		if (diamondsRanks.contains(7) && diamondsRanks.contains(3) && diamondsRanks.contains(2) && trump == 100)
		{
			jodhi += 50;
		}
		else if (diamondsRanks.contains(7) && diamondsRanks.contains(3) && diamondsRanks.contains(2) && trump != 100)
		{
			jodhi += 30;
		}
		else if (diamondsRanks.contains(3) && diamondsRanks.contains(2) && trump == 100)
		{
			jodhi += 40;
		}
		else if (diamondsRanks.contains(3) && diamondsRanks.contains(2) && trump != 100)
		{
			jodhi += 20;
		}
		
		if (clubsRanks.contains(7) && clubsRanks.contains(3) && clubsRanks.contains(2) && trump == 200)
		{
			jodhi += 50;
		}
		else if (clubsRanks.contains(7) && clubsRanks.contains(3) && clubsRanks.contains(2) && trump != 200)
		{
			jodhi += 30;
		}
		else if (clubsRanks.contains(3) && clubsRanks.contains(2) && trump == 200)
		{
			jodhi += 40;
		}
		else if (clubsRanks.contains(3) && clubsRanks.contains(2) && trump != 200)
		{
			jodhi += 20;
		}
		
		if (heartsRanks.contains(7) && heartsRanks.contains(3) && heartsRanks.contains(2) && trump == 300)
		{
			jodhi += 50;
		}
		else if (heartsRanks.contains(7) && heartsRanks.contains(3) && heartsRanks.contains(2) && trump != 300)
		{
			jodhi += 30;
		}
		else if (heartsRanks.contains(3) && heartsRanks.contains(2) && trump == 300)
		{
			jodhi += 40;
		}
		else if (heartsRanks.contains(3) && heartsRanks.contains(2) && trump != 300)
		{
			jodhi += 20;
		}
		if (spadesRanks.contains(7) && spadesRanks.contains(3) && spadesRanks.contains(2) && trump == 400)
		{
			jodhi += 50;
		}
		else if (spadesRanks.contains(7) && spadesRanks.contains(3) && spadesRanks.contains(2) && trump != 400)
		{
			jodhi += 30;
		}
		else if (spadesRanks.contains(3) && spadesRanks.contains(2) && trump == 400)
		{
			jodhi += 40;
		}
		else if (spadesRanks.contains(3) && spadesRanks.contains(2) && trump != 400)
		{
			jodhi += 20;
		}
		
		return jodhi;
	}
}
