package com.privivik.thunee;

import android.graphics.Bitmap;

/**
 * One playing card. The id is suit + rank: the hundreds give the suit (100 Diamonds, 200 Clubs,
 * 300 Hearts, 400 Spades) and the rest the rank, 2 to 7 for Q, K, 10, A, 9, J.
 */
public class Card {
	
	private int id;
	private int suit;
	private int rank;
	private Bitmap bitmap;
	
	public Card(int newId)
	{
		id = newId;
		suit = (id / 100) * 100;
		rank = id % 100;
	}
	
	public int getId()
	{
		return id;
	}
	
	public int getSuit()
	{
		return suit;
	}
	
	public int getRank()
	{
		return rank;
	}
	
	/**
	 * Points the card is worth when counted at the end of a ball game: J 30, 9 20, A 11, 10 10,
	 * K 3, Q 2.
	 */
	public int getScoreValue()
	{
		int value = 0;
		if (rank == 7) {
			value = 30;
		} else if (rank == 6) {
			value = 20;
		} else if (rank == 5) {
			value = 11;
		} else if (rank == 4) {
			value = 10;
		} else if (rank == 3) {
			value = 3;
		} else if (rank == 2) {
			value = 2;
		}
		return value;
	}
	
	public Bitmap getBitmap()
	{
		return bitmap;
	}
	
	public void setBitmap(Bitmap newBitmap)
	{
		bitmap = newBitmap;
	}
}
