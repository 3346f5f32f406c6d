/*
 * Chooses a card to play and sorts a hand in place for a computer player, using the same card
 * codes as Player1 but with no trump choice or calls.
 */
package com.privivik.thunee;

import java.util.List;

public class Player2 {
	
	
	
	public Player2()
	{
		
	}
	
	/**
	 * Unlike Player1 this has no trump step: after following with the highest rank from 2 to 7, it
	 * falls back to a non-trump card of rank 4 or less that is also below rank, then a non-trump
	 * card of rank 6 or less, and last the first card.
	 */
	public int makePlay(List<Card> hand, int suit, int rank, int trump)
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
		
		if (play == 0)
		{
			for (int i = hand.size()-1;i>-1;i--)
			{
				int tempId = hand.get(i).getId();
				int tempRank = hand.get(i).getRank();
				int tempSuit = hand.get(i).getSuit();
				if (tempSuit != trump && tempRank < rank)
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
			for (int i = hand.size()-1;i>-1;i--) // Play the top card always
			{
				play = hand.get(i).getId();
			}
		}
		
		return play;
	}
	
	/**
	 * Same in-place reordering as Player1.sortHand: ids 402-407 end up first and ids 102-107 end
	 * up last.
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
						hand.add(0,hand.get(k));
						hand.remove(k+1);
					}
				}
			}
		}	
	}
}
