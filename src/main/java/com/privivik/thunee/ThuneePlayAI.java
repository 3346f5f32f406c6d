/*
 * Picks a card id for a player following a trick: partnerPlay plays high, while opponentsPlay
 * plays low but may use trump. Both return 0 when no card qualifies.
 */
package com.privivik.thunee;

import java.util.List;

public class ThuneePlayAI {
	
	
	
	public ThuneePlayAI()
	{
		
	}
	
	/**
	 * Because j rises and each match overwrites play, the result is the highest rank from 2 to 7
	 * in the led suit, else the highest such rank in another suit. An empty hand, or no rank in 2
	 * to 7, returns 0.
	 */
	public int partnerPlay(List<Card> hand, int suit, int rank, int trump) // Follow suit if possible, else play a card from another suit
	{
		int play = 0;
		for (int j = 2;j<8;j++)
		{
		for (int i = 0;i<hand.size();i++)
		{
			int tempId = hand.get(i).getId();
			int tempRank = hand.get(i).getRank();
			int orderRank = j;
			int tempSuit = hand.get(i).getSuit();
			if (suit == tempSuit && tempRank == orderRank)
			{
				play = tempId;
			}
		}		
		}	
		if (play == 0)
		{
			for (int j = 2;j<8;j++)
			{
			for (int i = 0;i<hand.size();i++)
			{
				int tempId = hand.get(i).getId();
				int tempRank = hand.get(i).getRank();
				int orderRank = j;
				int tempSuit = hand.get(i).getSuit();
				if (suit != tempSuit && tempRank == orderRank)
				{
					play = tempId;
				}
			}
			
			}
		}
		return play;
	}
	
	/**
	 * Because j falls, the lowest rank from 2 to 7 in the led suit wins. Failing that, it picks
	 * the trump nearest the front whose rank plus 10 exceeds rank, then the lowest-ranked card
	 * from another suit.
	 */
	public int opponentsPlay(List<Card> hand, int suit, int rank, int trump)
	{
		int play = 0;
		for (int j = 7;j>1;j--)
		{
		for (int i = 0;i<hand.size();i++)
		{
			int tempId = hand.get(i).getId();
			int tempRank = hand.get(i).getRank();
			int orderRank = j;
			int tempSuit = hand.get(i).getSuit();
			if (suit == tempSuit && tempRank == orderRank)
			{
				play = tempId;
			}
		}
		}	
		
		if (play == 0)
		{
			
			for (int i = hand.size()-1;i>-1;i--) // Trump first
			{
				int tempId = hand.get(i).getId();
				int tempRank = hand.get(i).getRank();
				int tempSuit = hand.get(i).getSuit();
				if (tempSuit == trump)
				{
					if (tempRank+10 > rank) 
					{
						play = tempId;
					}
				}
			}
		}
		
		
		if (play == 0)
		{
			for (int j = 7;j>1;j--)
			{
			for (int i = 0;i<hand.size();i++)
			{
				int tempId = hand.get(i).getId();
				int tempRank = hand.get(i).getRank();
				int orderRank = j;
				int tempSuit = hand.get(i).getSuit();
				if (suit != tempSuit && tempRank == orderRank)
				{
					play = tempId;
				}
			}
			
			}
		}
		return play;
	}
}
