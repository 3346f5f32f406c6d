/*
 * Runs a whole four-seat game of Thunee inside one custom View: it lays out and draws the table,
 * reads the user's drags and taps, drives three computer seats and keeps every score. Cards move
 * from the deck into four hands, onto the table list for the current trick, into the winning
 * side's pile, and back to the deck when a ball game ends. Control passes as a chain: the first
 * layout deals and picks the dealer, then the trump-call, trump-choice and Thunee dialogs follow,
 * then the user plays through onTouchEvent and the computer seats through whosePlay, until
 * endHand, endBallGame and the next-game dialogs start the cycle again. Nearly all state sits in
 * shared fields and per-seat boolean flags, so each step relies on earlier steps having set them,
 * and dialog buttons rather than return values hand control to the next step.
 */
package com.privivik.thunee;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * This is the view that displays the game of Thunee to the user. 
 * It contains all the logic of actually playing Thunee in one big view class.
 *
 */

public class GameView extends View {
	/**
	 * Cards waiting for the next deal; the 24 cards built by initCards leave it through drawCard
	 * and come back through initNewBallGame, endGame, trumpless or playThunee.
	 */
	private List<Card> deck = new ArrayList<Card>();
	/**
	 * The user's hand, kept in the order sortHand leaves it; onDraw and the hit test in
	 * onTouchEvent place card i at the same x, so the list index links screen and hand.
	 */
	private List<Card> myHand = new ArrayList<Card>();
	private List<Card> player1Hand = new ArrayList<Card>();
	private List<Card> partnerHand = new ArrayList<Card>();
	private List<Card> player2Hand = new ArrayList<Card>();
	/**
	 * Cards on the table in play order; a size of 4 marks a complete trick, and during a Thunee it
	 * is not cleared between tricks.
	 */
	private List<Card> playingHand = new ArrayList<Card>();
	/**
	 * Tricks taken by each side; countHands sums their score values and initNewBallGame or endGame
	 * returns them to the deck.
	 */
	private List<Card> myCardsWon = new ArrayList<Card>();
	private List<Card> oppCardsWon = new ArrayList<Card>();
	/**
	 * Thirteen scaled images per side, indexed by score 0 to 12, filled once by scoreBitmap.
	 */
	private List<Bitmap> oppScoreBitmap = new ArrayList<Bitmap>();
	private List<Bitmap> myScoreBitmap = new ArrayList<Bitmap>();
	
    //Size of the screen
	private int screenW;
	private int screenH;
	/**
	 * Display density from init; it multiplies pixel offsets such as the fan step, the drag offset
	 * and the drop zone so they keep the same physical size on any screen.
	 */
	private float scale;
	
	/**
	 * Also drawn in each of the four table slots as a placeholder until that seat has a face-up
	 * card to show.
	 */
	private Bitmap cardBack;
	/**
	 * Face of the card each seat put down this trick, drawn by onDraw only while that seat's
	 * played flag is set and trump is non-zero.
	 */
	private Bitmap cardPlayedBitmap;
	private Bitmap player1PlayedBitmap;
	private Bitmap partnerPlayedBitmap;
	private Bitmap player2PlayedBitmap;
	/**
	 * Image of a card of the trump suit taken from a hand; onDraw shows it only once play has
	 * begun in the ball game.
	 */
	private Bitmap trumpBitmap;
	/**
	 * Jodhi button images, drawn as a 2 by 2 grid with 20 and 30 above 40 and 50; each has a
	 * pressed variant below.
	 */
	private Bitmap jodhi20;
	private Bitmap jodhi30;
	private Bitmap jodhi40;
	private Bitmap jodhi50;
	/**
	 * Double-width buttons for the last trick of a ball game, with pressed variants.
	 */
	private Bitmap khanuck;
	private Bitmap doubleUp;
	private Bitmap jodhi20Down;
	private Bitmap jodhi30Down;
	private Bitmap jodhi40Down;
	private Bitmap jodhi50Down;
	private Bitmap khanuckDown;
	private Bitmap doubleDown;
	private Paint whitePaint;
	
    /**
     * Shared helper for every seat's hand sorting, trump-call checks, trump choice, jodhi counting
     * and default play, not only for the seat labelled Player1.
     */
    private Player1 player1 = new Player1();
    /**
     * Alternative play strategy that whosePlay picks for a seat whose partner already holds the
     * winning card.
     */
    private Player2 player2 = new Player2();
    /**
     * Play strategy for all three computer seats while a Thunee is on, with separate moves for
     * opponents and partner.
     */
    private ThuneePlayAI thuneeAI = new ThuneePlayAI();
	private Context myContext;
	/**
	 * Full-screen ad created in init and shown from the end-game dialog when one has loaded.
	 */
	private InterstitialAd mInterstitialAd;
	
	//Trump suit
	private int trump = 0;
	//Track the score of the opponent and the user
	private int myScore = 0;
	/**
	 * Game points per side; dealing stops once either reaches 12, but a score can pass 12, e.g. 11
	 * plus a four-point result gives 15, so onDraw clamps its index.
	 */
	private int oppScore = 0;
	//Track the suit and rank played
	private int suitplayed = 0;
	/**
	 * Rank to beat in the current trick; a trump card is stored as its rank plus 10, e.g. trump
	 * rank 2 is stored as 12 and beats a led plain rank 5. Zero when no card is led.
	 */
	private int rankPlayed = 0;
	//Track the number of hands won per game
	private int myHandsWon = 0;
	/**
	 * Tricks taken per side in the current ball game of six tricks; countHands treats 0 and 6 as
	 * sweeps, and a total of 5 brings up the Khanuck and Double buttons.
	 */
	private int oppHandsWon = 0;
	//Keep score count from each game
	private int myScoreText = 0;
	/**
	 * Card-point counts from the last countHands, kept only for the next-game dialog text.
	 */
	private int oppScoreText = 0;
	//Drag and drop card
	private int movingCardIdx = -1;
	/**
	 * Top-left corner of the dragged card, placed 30 dp left of and 70 dp above the finger.
	 */
	private int movingX;
	private int movingY;
	//Keep track of current score in a game
	private int scoreInHand = 0;
	//Variables to keep track of points for Jodhi Calls
	private int myJodhiCall = 0;
	/**
	 * Jodhi points found for each computer seat by checkForJodhiCall; countHands credits them to
	 * that seat's side and endBallGame clears them.
	 */
	private int player1JodhiCall = 0;
	private int partnerJodhiCall = 0;
	private int player2JodhiCall = 0;
	//Variable to keep track of point for Trump call
	private int trumpCall = 0;
	//Keep track of who in the player is the dealer
	private boolean myTurnDealer = false;
	/**
	 * Dealer flags; whoIsDealer reads the last dealer to choose the next one.
	 */
	private boolean player1TurnDealer = false;
	private boolean partnerTurnDealer = false;
	private boolean player2TurnDealer = false;
	//Keep track of who's turn it is to play a card
	private boolean myTurn;
	/**
	 * Turn flags for whosePlay, which runs Player1, partner and Player2 in that order within one
	 * call, each branch passing the turn to the next.
	 */
	private boolean player1Turn = false;
	private boolean partnerTurn = false;
	private boolean player2Turn = false;
	//Keep tabs on if user has played a card
	private boolean cardPlayed = false;
	/**
	 * Set when a seat has put its card down this trick; cleared by initNextHand and by the dialogs
	 * that start a new ball game.
	 */
	private boolean player1Played = false;
	private boolean partnerPlayed = false;
	private boolean player2Played = false;
	//Keep tabs on who has the right to trump
	private boolean myTrump = false;
	/**
	 * Right-to-trump flags; the one set decides who picks trump, who leads first and which side
	 * countHands scores against.
	 */
	private boolean player1Trump = false;
	private boolean partnerTrump = false;
	private boolean player2Trump = false;
	//Keep tab of whoever has the highest card
	private boolean iHaveHighestCard = false;
	/**
	 * Seat whose card is winning the current trick; each new winning card clears the other three,
	 * and the flags stay set after endHand so the dialog and initNextHand know who took the trick.
	 */
	private boolean player1HasHighestCard = false;
	private boolean partnerHasHighestCard = false;
	private boolean player2HasHighestCard = false;
	//Keep track of who won the game
	private boolean iWon = false;
	/**
	 * Result flags that choose the end-of-ball-game message; reset for each new ball game.
	 */
	private boolean oppWon = false;
	//Keep track if one side is calling a Thunee
	private boolean thuneeCall = false;
	//Keep track of the person who called Trump
	private boolean iCalled = false;
	/**
	 * Seat that made the latest trump call; countHands adds trumpCall to the other side's count
	 * when the calling side also holds the right to trump.
	 */
	private boolean player1Called = false;
	private boolean partnerCalled = false;
	private boolean player2Called = false;
	//Keep track of who won the last hand
	private boolean myLastHand = false;
	/**
	 * Side that took the sixth trick; countHands moves 10 points toward it.
	 */
	private boolean oppLastHand = false;
	//boolean to know whether which jodhi button has been pressed
	private boolean button20Pressed = false;
	/**
	 * Pressed looks of the jodhi buttons, set on touch down and cleared on the next touch up.
	 */
	private boolean button30Pressed = false;
	private boolean button40Pressed = false;
	private boolean button50Pressed = false;
	/**
	 * Khanuck and Double presses; each blocks the other, and they stay set until initNewBallGame
	 * or endGame.
	 */
	private boolean buttonKPressed = false;
	private boolean buttonDPressed = false;
	//Keep track if the user can call a Jodhi yet
	private boolean timeToCall = false;
	//Keep track of trumpless but still making a Thunee
	private boolean noTrumpThunee = false;
	
	//The dimensions of the different game elements
	private int scaledCardW;
	/**
	 * Pixel sizes set in onSizeChanged and scoreBitmap; drawing and the touch hit tests both use
	 * them, so they must agree.
	 */
	private int scaledCardH;
	private int scaledButtonW;
	private int scaledButtonH;
	/**
	 * Score image size, derived from the card size in scoreBitmap.
	 */
	private int scaledScoreW;
	private int scaledScoreH;
	
	/**
	 * Each constructor stores the context before init, because init and every later resource
	 * lookup and dialog use it.
	 */
	public GameView(Context context) {
		super(context);
		myContext = context;
		init();
	}
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context;
		init();
	}
	
	public GameView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    myContext = context;
	    init();
	}
	
	/**
	 * Reloads and rescales the button and card-back images for the new view size; the card images
	 * and score images are only built on the first size, so they keep the size of the first
	 * layout.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		screenW = w;
		screenH = h;
		
		//Get the card backing images from files and load them into memory
		Bitmap cardBackSrc = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.card_back);
		Bitmap jodhi20Src = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.jodhi20);
		Bitmap jodhi30Src = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.jodhi30);
		Bitmap jodhi40Src = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.jodhi40);
		Bitmap jodhi50Src = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.jodhi50);
		Bitmap khanuckSrc = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.khanuck);
		Bitmap doubleUpSrc = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.double_up);
		Bitmap jodhi20DownSrc = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.jodhi20_down);
		Bitmap jodhi30DownSrc = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.jodhi30_down);
		Bitmap jodhi40DownSrc = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.jodhi40_down);
		Bitmap jodhi50DownSrc = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.jodhi50_down);
		Bitmap khanuckDownSrc = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.khanuck_down);
		Bitmap doubleDownSrc = BitmapFactory.decodeResource(myContext.getResources(),
				R.drawable.double_down);
		
		//Scale the bitmaps to the appropriate size based on the screen dimensions
		scaledCardW = screenW / 11;
		// Worked example: a 1100 px wide view gives 100 px cards 128 px tall and 91 px square
		// buttons; scoreBitmap, called below, reads these card sizes, so they must be set first.
		scaledCardH = (int) (scaledCardW * 1.28);
		cardBack = Bitmap.createScaledBitmap(cardBackSrc, scaledCardW,
				scaledCardH, false);
		scaledButtonW = screenW / 12;
		scaledButtonH = scaledButtonW;
		jodhi20 = Bitmap.createScaledBitmap(jodhi20Src, scaledButtonW,
				scaledButtonH, false);
		jodhi30 = Bitmap.createScaledBitmap(jodhi30Src, scaledButtonW,
				scaledButtonH, false);
		jodhi40 = Bitmap.createScaledBitmap(jodhi40Src, scaledButtonW,
				scaledButtonH, false);
		jodhi50 = Bitmap.createScaledBitmap(jodhi50Src, scaledButtonW,
				scaledButtonH, false);
		// Khanuck and Double are twice as wide as a jodhi button.
		khanuck = Bitmap.createScaledBitmap(khanuckSrc, scaledButtonW * 2,
				scaledButtonH, false);
		doubleUp = Bitmap.createScaledBitmap(doubleUpSrc, scaledButtonW * 2,
				scaledButtonH, false);
		jodhi20Down = Bitmap.createScaledBitmap(jodhi20DownSrc, scaledButtonW,
				scaledButtonH, false);
		jodhi30Down = Bitmap.createScaledBitmap(jodhi30DownSrc, scaledButtonW,
				scaledButtonH, false);
		jodhi40Down = Bitmap.createScaledBitmap(jodhi40DownSrc, scaledButtonW,
				scaledButtonH, false);
		jodhi50Down = Bitmap.createScaledBitmap(jodhi50DownSrc, scaledButtonW,
				scaledButtonH, false);
		khanuckDown = Bitmap.createScaledBitmap(khanuckDownSrc, scaledButtonW*2,
				scaledButtonH, false);
		doubleDown = Bitmap.createScaledBitmap(doubleDownSrc, scaledButtonW*2,
				scaledButtonH, false);
		
		// Scores, cards and the deal are set up on the first size only; a later resize keeps
		// the game in play.
		if (oldw == 0 && oldh == 0) {
		    //Initialize the score bitmaps
		    scoreBitmap();

			//Initialize cards and deal them
			initCards();
			// dealCards needs the full deck just built by initCards, and whoIsDealer then opens
			// the trump-call flow for the first ball game.
			dealCards();
			whoIsDealer();
		}
	}
	
	/**
	 * Redraws the whole table from the fields each time: labels, three face-down hands, four table
	 * slots, the user's face-up hand, both scores, the trump card and whichever call buttons are
	 * live.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		//Write in the players' names and the appropriate labels
		canvas.drawText("My Score", scaledCardW*3/2 + 10, 
				whitePaint.getTextSize() + 10, whitePaint);
		canvas.drawText("Opponents Score", screenW - scaledCardW*3/2 - 
				scaledScoreW, whitePaint.getTextSize() + 10, whitePaint);
		canvas.drawText("Partner", screenW/2 - cardBack.getWidth()/2, 
				screenH/2 - cardBack.getHeight(), whitePaint);
		canvas.drawText("Player1", screenW/2 + 3*cardBack.getWidth()/2 + 10, 
				screenH/2, whitePaint);
		canvas.drawText("Player2", screenW/2 - 5*cardBack.getWidth()/2 - 10, 
				screenH/2, whitePaint);
		canvas.drawText("Trump", 20, screenH - scaledCardH - 20, whitePaint);
		// The drag hint replaces the Me label only before anything has been scored or won, or
		// while a Thunee is on.
		if (myScore == 0 && oppScore == 0 && myHandsWon == 0 &&
				oppHandsWon == 0 || thuneeCall) {
			canvas.drawText(getResources().getString(R.string.drag_card), 
					scaledCardW * 2, screenH - scaledCardH - 10, whitePaint);
		} else {
			canvas.drawText("Me", screenW/2 - cardBack.getWidth()/5, 
					screenH/2 + cardBack.getHeight() + whitePaint.getTextSize(), 
					whitePaint);
		}		
		int i;
		//Draw cards on screen
		for (i = 0; i < player1Hand.size(); i++) {
			// Face-down hands are fanned by scale * 5 px per card, e.g. 10 px at density 2.
			canvas.drawBitmap(cardBack, screenW - scaledCardW*3/2+i*(scale*5), 
					screenH/2 - cardBack.getHeight()/2, null);
		}
		// A played card shows face up only after trump is set; trump stays 0 before then, so the
		// slot shows a card back.
		if (player1Played && trump != 0) {
			canvas.drawBitmap(player1PlayedBitmap, screenW/2 + 
					cardBack.getWidth()/2, screenH/2 - 
					cardBack.getHeight()/2, null);
		} else {
			canvas.drawBitmap(cardBack, screenW/2 + cardBack.getWidth()/2, 
					screenH/2 - cardBack.getHeight()/2, null);
		}
		for (i = 0; i < partnerHand.size(); i++) {
			canvas.drawBitmap(cardBack, screenW*4/9+i*(scale*5), 0, null);
		}
		if (partnerPlayed && trump != 0) {
			canvas.drawBitmap(partnerPlayedBitmap, screenW/2 - 
					cardBack.getWidth()/2, screenH/2 - 
					cardBack.getHeight(), null);
		} else {
			canvas.drawBitmap(cardBack, screenW/2 - cardBack.getWidth()/2, 
					screenH/2 - cardBack.getHeight(), null);
		}
		for (i = 0; i < player2Hand.size(); i++) {
			canvas.drawBitmap(cardBack, 10+i*(scale * 5), 
					screenH/2 - cardBack.getHeight()/2, null);
		}
		if (player2Played && trump != 0) {
			canvas.drawBitmap(player2PlayedBitmap, screenW/2 - 
					3*cardBack.getWidth()/2, 
					screenH/2 - cardBack.getHeight()/2, null);
		} else {
			canvas.drawBitmap(cardBack, screenW/2 - 3*cardBack.getWidth()/2, 
					screenH/2 - cardBack.getHeight()/2, null);
		}
		// Card i sits at x = 2W + (W + 5) * i with W the card width, the same spans onTouchEvent
		// tests; the card being dragged follows the finger instead.
		for (i = 0; i < myHand.size(); i++) {
			if (i == movingCardIdx) {
				//draw the hand we're dragging
				canvas.drawBitmap(myHand.get(i).getBitmap(), movingX, 
						movingY, null);
			} else {
				canvas.drawBitmap(myHand.get(i).getBitmap(), 
						scaledCardW*2 + (scaledCardW+5) * i, 
						screenH-scaledCardH, null);
			}
		}
		if (cardPlayed && trump != 0) {
			canvas.drawBitmap(cardPlayedBitmap, screenW/2 - 
					cardBack.getWidth()/2, 
					screenH/2, null);
		} else {
			canvas.drawBitmap(cardBack, screenW/2 - cardBack.getWidth()/2, 
					screenH/2, null);
		}
		//Draw the user and opponent scores
		if (myScore > 12) {
			// Score images exist for 0 to 12 only, so a side above 12 is drawn as 12 while the
			// other side's index is used as it stands.
			canvas.drawBitmap(myScoreBitmap.get(12), scaledCardW*3/2+10, 
					whitePaint.getTextSize() + 15, null);
			canvas.drawBitmap(oppScoreBitmap.get(oppScore), 
					screenW- scaledCardW*3/2 - scaledScoreW, 
					whitePaint.getTextSize() + 15, null);
		} else if (oppScore > 12) {
			canvas.drawBitmap(myScoreBitmap.get(myScore), scaledCardW*3/2+10, 
					whitePaint.getTextSize() + 15, null);
			canvas.drawBitmap(oppScoreBitmap.get(12), 
					screenW- scaledCardW*3/2 - scaledScoreW, 
					whitePaint.getTextSize() + 15, null);
		} else {
			canvas.drawBitmap(myScoreBitmap.get(myScore), scaledCardW*3/2+10, 
					whitePaint.getTextSize() + 15, null);
			canvas.drawBitmap(oppScoreBitmap.get(oppScore), 
					screenW- scaledCardW*3/2 - scaledScoreW, 
					whitePaint.getTextSize() + 15, null);
		}
		//If a trump card is chosen draw the card
		if (playingHand.size() > 0 || myCardsWon.size() > 0 ||
				oppCardsWon.size() > 0) {
			// The condition hides the trump card until a card is on the table or in a won pile, so
			// it appears once play has begun.
			canvas.drawBitmap(trumpBitmap, 10, screenH - scaledCardH - 10, 
					null);
		}
		//Draw the jodhi buttons
		if (myHandsWon == 1 && !thuneeCall && timeToCall) {
			// Jodhi buttons show only after the user's side has taken exactly one trick, outside a
			// Thunee, and until the user plays the next card, which clears timeToCall.
			canvas.drawText("Jodhi Calls:", screenW - scaledButtonW*2, 
					screenH - scaledButtonH*2 - 11, whitePaint);
				if (button20Pressed) {
					canvas.drawBitmap(jodhi20Down, screenW - 
							scaledButtonW*5/2, 
							screenH - scaledButtonH*2 - 10, 
							null);
				} else {
					canvas.drawBitmap(jodhi20, screenW - 
							scaledButtonW*5/2, 
							screenH - scaledButtonH*2 - 10, 
							null);
				}
				if (button30Pressed) {
					canvas.drawBitmap(jodhi30Down, screenW - 
							scaledButtonW*3/2, 
							screenH - scaledButtonH*2 - 10, 
							null);
				} else {
					canvas.drawBitmap(jodhi30, screenW - 
							scaledButtonW*3/2, 
							screenH - scaledButtonH*2 - 10, 
							null);
				}
				if (button40Pressed) {
					canvas.drawBitmap(jodhi40Down, screenW - 
							scaledButtonW*5/2, 
							screenH - scaledButtonH - 10, 
							null);
				} else {
					canvas.drawBitmap(jodhi40, screenW - 
							scaledButtonW*5/2, 
							screenH - scaledButtonH - 10, 
							null);
				}
				if (button50Pressed) {
					canvas.drawBitmap(jodhi50Down, screenW - 
							scaledButtonW*3/2, 
							screenH - scaledButtonH - 10, 
							null);
				} else {
					canvas.drawBitmap(jodhi50, screenW - 
							scaledButtonW*3/2, screenH - 
							scaledButtonH - 10, null);
				}
		}
		//Draw Khanuck or Double Up buttons
		if (myHandsWon+oppHandsWon == 5) {
			// With five tricks done one trick remains; Khanuck sits above Double, directly left of
			// the jodhi grid.
			if (buttonKPressed) {
				canvas.drawBitmap(khanuckDown, screenW - scaledButtonW*9/2, 
						screenH - scaledButtonH*2 - 10, whitePaint);
			} else {
				canvas.drawBitmap(khanuck, screenW - scaledButtonW*9/2, 
						screenH - scaledButtonH*2 - 10, whitePaint);
				}
			if (buttonDPressed) {
				canvas.drawBitmap(doubleDown, screenW - scaledButtonW*9/2, 
						screenH - scaledButtonH - 10, whitePaint);
			} else {
				canvas.drawBitmap(doubleUp, screenW - scaledButtonW*9/2, 
						screenH - scaledButtonH - 10, whitePaint);
			}
		}
	}
	
	/**
	 * Handles one pointer: touch down picks a card or presses a call button, move drags the card,
	 * and touch up plays it if dropped near the centre by a legal move. It always returns true and
	 * redraws, so the view receives the whole gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction();
		int X = (int)event.getX();
	    int Y = (int)event.getY();
		
		switch (eventaction) {
	        case MotionEvent.ACTION_DOWN: // touch down so check if the finger 
	        	//is on a card and make the card move
	        	if (myTurn) {
		        	// Card i is hit when X lies in its W-wide span and Y is inside the bottom card
		        	// row, e.g. with W = 100 card 2 spans 410 to 510; spans are 5 px apart, so at
		        	// most one card matches.
		        	for (int i=0; i < myHand.size(); i++) {
		        		if (X > scaledCardW * 2 + (scaledCardW + 5) * i && 
		        				X < (scaledCardW + 5) * i + scaledCardW * 3
		        				&& Y > screenH-scaledCardH) {
		        			movingCardIdx = i;
		       				movingX = X - (int)(scale * 30);
		        			movingY = Y - (int)(scale * 70);
		        		}
		        	}
	        	}
	        	// Each jodhi tap adds to myJodhiCall only if the running total stays within what
	        	// the hand holds, e.g. with 50 available a 20 then a 30 are accepted but a further
	        	// 20 (total 70) is refused; the pressed look shows either way.
	        	if (myHandsWon == 1 && !thuneeCall && timeToCall){
	                if (X > screenW - scaledButtonW*5/2 &&
	                        X < screenW - scaledButtonW*3/2 && 
	        				Y > screenH - scaledButtonH*2 - 10 &&
	        				Y < screenH - scaledButtonH - 10) {
		        		button20Pressed = true;
	        	        int jodhiCall = 20;
	        	        if (canCallJodhi(jodhiCall)){
	        	        	myJodhiCall += 20;
	        	        	Toast.makeText(myContext, R.string.call_20
	        	        			, Toast.LENGTH_SHORT).show();        		
	        	        } else {
	        	        	Toast.makeText(myContext, R.string.no_call_20
	        	        			, Toast.LENGTH_SHORT).show();
	        	        }
	        		} else if (X > screenW - scaledButtonW*3/2 &&
	                        X < screenW - scaledButtonW/2 && 
	        				Y > screenH - scaledButtonH*2 - 10 &&
	        				Y < screenH - scaledButtonH - 10) {
		        		button30Pressed = true;
	        	        int jodhiCall = 30;
	        	        if (canCallJodhi(jodhiCall)){
	        	        	myJodhiCall += 30;
	        	        	Toast.makeText(myContext, R.string.call_30
	        	        			, Toast.LENGTH_SHORT).show();        		
	        	        } else {
	        	        	Toast.makeText(myContext, R.string.no_call_30
	        	        			, Toast.LENGTH_SHORT).show();
	        	        }
	        		} else if (X > screenW - scaledButtonW*5/2 &&
	                        X < screenW - scaledButtonW*3/2 && 
	        				Y > screenH - scaledButtonH - 10 &&
	        				Y < screenH - 10) {
		        		button40Pressed = true;
	        	        int jodhiCall = 40;
	        	        if (canCallJodhi(jodhiCall)){
	        	        	myJodhiCall += 40;
	        	        	Toast.makeText(myContext, R.string.call_40
	        	        			, Toast.LENGTH_SHORT).show();        		
	        	        } else {
	        	        	Toast.makeText(myContext, R.string.no_call_40
	        	        			, Toast.LENGTH_SHORT).show();
	        	        }
	        		} else if (X > screenW - scaledButtonW*3/2 &&
	                        X < screenW - scaledButtonW/2 && 
	        				Y > screenH - scaledButtonH - 10 &&
	        				Y < screenH - 10) {
		        		button50Pressed = true;
	        	        int jodhiCall = 50;
	        	        if (canCallJodhi(jodhiCall)){
	        	        	myJodhiCall += 50;
	        	        	Toast.makeText(myContext, R.string.call_50
	        	        			, Toast.LENGTH_SHORT).show();        		
	        	        } else {
	        	        	Toast.makeText(myContext, R.string.no_call_50
	        	        			, Toast.LENGTH_SHORT).show();
	        	        }
	        		}
	        	}
	        	// Khanuck and Double exclude each other: once one is set a tap on the other is
	        	// ignored, and neither can be withdrawn in the ball game.
	        	if (myHandsWon + oppHandsWon == 5) {
	        		if (!buttonDPressed && 
	        				X > screenW - scaledButtonW*9/2 &&
	                        X < screenW - scaledButtonW*5/2 && 
	        				Y > screenH - scaledButtonH*2 - 10 &&
	        				Y < screenH - scaledButtonH - 10) {
	        			buttonKPressed = true;
	        	        Toast.makeText(myContext, R.string.call_khanuck
	        	        		, Toast.LENGTH_SHORT).show();
	        		}
	        		if (!buttonKPressed && 
	        				X > screenW - scaledButtonW*9/2 &&
	                        X < screenW - scaledButtonW*5/2 && 
	        				Y > screenH - scaledButtonH - 10 &&
	        				Y < screenH - 10) {
	        			buttonDPressed = true;
		                Toast.makeText(myContext, R.string.call_double
		                		, Toast.LENGTH_SHORT).show();
	        		}
	        	}
	        	break;
	        case MotionEvent.ACTION_UP: //touch up so check if the card is 
	        	//dropped in the middle
	        	if (button20Pressed) {
	        		// Touch up releases the pressed look of whichever jodhi button was held.
	        		button20Pressed = false;
	        	}
	        	if (button30Pressed) {
	        		button30Pressed = false;
	        	}
	        	if (button40Pressed) {
	        		button40Pressed = false;
	        	}
	        	if (button50Pressed) {
	        		button50Pressed = false;
	        	}
	        	if (movingCardIdx > -1) {
	        		// The drop must land within 100 dp of the centre on both axes (200 px at
	        		// density 2) and be legal: same suit as led, first card of the trick, or
	        		// checkForValidPlay finds no card of the led suit in hand.
	        		if (X > screenW / 2 - scale * 100 && 
	        				X < screenW / 2 + scale * 100 && 
	        				Y > screenH / 2 - scale * 100 && 
	        				Y < screenH / 2 + scale * 100 && 
	        					(myHand.get(movingCardIdx).getSuit() == 
	        						suitplayed 
	        					|| suitplayed == 0 
	        					|| (myHand.get(movingCardIdx).getSuit() == 
	        					trump && checkForValidPlay())
	        					|| (myHand.get(movingCardIdx).getSuit() != 
	        					suitplayed && checkForValidPlay()))) {
	        			// In a Thunee no trump is chosen before play; the suit of the user's first
	        			// card becomes trump, and if the opponents then hold none of it the Thunee
	        			// is marked to end as trumpless.
	        			if (playingHand.isEmpty() && thuneeCall) {
	        				trump = myHand.get(movingCardIdx).getSuit();
	        				trumpBitmap = 
	        						myHand.get(movingCardIdx).getBitmap();
	        				if (checkIfTrumpless()){
	        					noTrumpThunee = true;
	        				}
	        			}
	        			// During a Thunee the user leads every trick, so each card played then
	        			// resets the led suit and makes the user the current winner.
	        			if (playingHand.isEmpty() || thuneeCall) {
	        				suitplayed = 
	        						myHand.get(movingCardIdx).getSuit();
	                		if (suitplayed == trump) {
    	                		   rankPlayed = myHand.get(movingCardIdx).
    	                				   getRank() + 10;
    	                	   } else {
    	                		   rankPlayed = myHand.get(movingCardIdx).
    	                				   getRank();
    	                	   }
	                		   iHaveHighestCard = true;
	        			}
	        			// When following, a higher card of the led suit, or a trump whose rank
	        			// plus 10 beats the stored rank, becomes the winning card and clears the
	        			// other seats' flags.
	        			if (myHand.get(movingCardIdx).getSuit() == 
	        					suitplayed && 
	        					myHand.get(movingCardIdx).getRank() > 
	        					rankPlayed) {
	        				player2HasHighestCard = false;
	        				player1HasHighestCard = false;
	        				partnerHasHighestCard = false;
	        				iHaveHighestCard = true;
	        				rankPlayed = myHand.get(movingCardIdx).
	        						getRank();
	        			}
	        			if(myHand.get(movingCardIdx).getSuit() == trump && 
	            				myHand.get(movingCardIdx).getRank() + 10 > 
	            				rankPlayed){
	        				player2HasHighestCard = false;
	        				player1HasHighestCard = false;
	        				partnerHasHighestCard = false;
	        				iHaveHighestCard = true;
	        				rankPlayed = myHand.get(movingCardIdx).
	        						getRank() + 10;
	        			}
	        			// The card leaves the hand only after every check above has read it by
	        			// movingCardIdx; clearing timeToCall hides the jodhi buttons for the rest
	        			// of the ball game.
	        			cardPlayed = true;
	        			cardPlayedBitmap = myHand.get(movingCardIdx).
	        					getBitmap();
	        			playingHand.add(myHand.get(movingCardIdx));
	        			myHand.remove(movingCardIdx);
	        			timeToCall = false;
	        			afterMyPlay();
		        	}
        		}
	        	// Reset on every touch up, played or not, so a rejected drop puts the card back in
	        	// its slot.
	        	movingCardIdx = -1;
	        	break;
	        // Moves keep the same 30 and 70 dp offset set on touch down.
	        case MotionEvent.ACTION_MOVE: //touch drag with the card
	        	movingX = X - (int)(scale * 30);
	        	movingY = Y - (int)(scale * 70);
	        	break;
		}
		invalidate();
		return true;
	}
	
	/**
	 * Shows a dialog asking the user whether to call Trump.
	 */
	
	private void showAskToCallDialog() {
		// Used when an opponent holds the right to trump. Yes makes the user the caller, raises
		// trumpCall by 10 and takes the right; either answer then goes to determineTrump, which
		// lets the current holder pick trump.
		final Dialog askToCallDialog = new Dialog(myContext);
		// Every dialog in this class is non-cancelable, so play can only continue through its
		// buttons.
		askToCallDialog.setCancelable(false);
		askToCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		askToCallDialog.setContentView(R.layout.ask_call_thunee);
		Window window = askToCallDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.CENTER;
		// Dims the table behind the dialog by 40 percent.
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		
		TextView askToCallText = (TextView) 
        		askToCallDialog.findViewById(R.id.thunee_quest);
		askToCallText.setText(R.string.call_trump);

		Button yesButton = (Button) askToCallDialog.findViewById(R.id.yesButton);
		yesButton.setText(R.string.yes_call_button);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				askToCallDialog.dismiss();
				
				// With myTrump set, determineTrump opens the choose-trump dialog for the user
				// next.
				iCalled = true;
				trumpCall += 10;
				myTrump = true;
				player1Trump = false;
				player2Trump = false;
				determineTrump();
			}
		});

		Button noButton = (Button) askToCallDialog.findViewById(R.id.noButton);

		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				askToCallDialog.dismiss();
				determineTrump();
			}
		});
		askToCallDialog.show();
	}
	
	/**
	 * Shows a dialog telling the user that one of their opponents made
	 * a call for Trump, and lets the user call over it.
	 */
	
	private void showOtherPlayersCallDialog() {
		// Reached from checkForCalls after an opponent outbids; the text shows the raised
		// trumpCall. Yes raises it by another 10 and runs checkForCalls again, so the opponents
		// can answer in turn until one side stops; No lets determineTrump go on for the caller.
		final Dialog otherPlayersCallDialog = new Dialog(myContext);
		otherPlayersCallDialog.setCancelable(false);
		otherPlayersCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		otherPlayersCallDialog.setContentView(R.layout.ask_call_thunee);
		Window window = otherPlayersCallDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.CENTER;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		
		TextView askToCallText = (TextView) 
        		otherPlayersCallDialog.findViewById(R.id.thunee_quest);
		// The message names whichever opponent's called flag checkForCalls left set.
		if (player1Called){
			askToCallText.setText(
					"Player 1 "+getResources().
						getString(R.string.call_trump_opp11) + " " +
						trumpCall + " " +getResources().
						getString(R.string.call_trump_opp12));
		} else if (player2Called){
			askToCallText.setText(
					"Player 2 "+getResources().
					getString(R.string.call_trump_opp11) + " " +
					trumpCall + " " +getResources().
					getString(R.string.call_trump_opp12));
		}

		Button yesButton = (Button) otherPlayersCallDialog.
				findViewById(R.id.yesButton);
		yesButton.setText(R.string.yes_call_button);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				otherPlayersCallDialog.dismiss();
				
				iCalled = true;
				player2Called = false;
				partnerCalled = false;
				player2Called = false;
				trumpCall += 10;
				myTrump = true;
				player1Trump = false;
				player2Trump = false;
				checkForCalls();
			}
		});

		Button noButton = (Button) otherPlayersCallDialog.
				findViewById(R.id.noButton);

		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				otherPlayersCallDialog.dismiss();
				determineTrump();
				invalidate();
			}
		});
		otherPlayersCallDialog.show();
	}
	
	/**
	 * Dialog that allows the user to choose their Trump for the game if there
	 * is no Trump call.
	 */
	
	private void showChooseTrumpDialog() {
		// Spinner positions 0 to 4 map to trump 100 to 500 by (position + 1) * 100, and 500 is the
		// Last Card option settled in dealCards2. A choice is accepted only when
		// checkForValidTrump passes; otherwise the dialog stays open with a message.
		final Dialog chooseSuitDialog = new Dialog(myContext);
		chooseSuitDialog.setCancelable(false);
		chooseSuitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		chooseSuitDialog.setContentView(R.layout.choose_trump_dialog);
		Window window = chooseSuitDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.TOP;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		
		final Spinner suitSpinner = (Spinner) chooseSuitDialog.
				findViewById(R.id.suitSpinner);
		 ArrayAdapter<CharSequence> adapter = ArrayAdapter.
				 createFromResource(
	                this.myContext, R.array.suits, 
	                android.R.layout.simple_spinner_item);
		 adapter.setDropDownViewResource(
				 android.R.layout.simple_spinner_dropdown_item);
		 suitSpinner.setAdapter(adapter);

		Button okButton = (Button) chooseSuitDialog.findViewById(R.id.okButton);
		
		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				trump = (suitSpinner.getSelectedItemPosition() + 1) * 100;
				String suitText="";
				if (trump==100){
					suitText = "Diamonds";
				} else if (trump==200){
					suitText = "Clubs";
				} else if (trump==300){
					suitText = "Hearts";
				} else if (trump==400){
					suitText = "Spades";
				} else if (trump==500){
					suitText = "Last Card";
				}
				if(checkForValidTrump()){
					chooseSuitDialog.dismiss();
					if (trump != 500){
						// trumpBitmap ends as the last card of that suit in hand order, since each
						// match overwrites it.
						for (int i = 0; i < myHand.size(); i++){
								int tempSuit = myHand.get(i).getSuit();
								if (tempSuit == trump){
									trumpBitmap = myHand.get(i).getBitmap();
								}
						}
					} 
					// The remaining two cards each are dealt only once trump is fixed, and then
					// the user is offered a Thunee.
					dealCards2();
					showThuneeCallDialog();
					Toast.makeText(myContext, 
						getResources().getString(R.string.trump_chose) + " " + 
							suitText, 
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(myContext, 
							getResources().getString(R.string.trump_chose1) + " " + 
									suitText + 
									getResources().
									getString(R.string.trump_chose2), 
									Toast.LENGTH_SHORT).show();
				}
				invalidate();
			}
		});
		chooseSuitDialog.show();
	}

	/**
	 * Dialog shows at the end of each hand and allows the user to click ok
	 * to start a new hand
	 */
	private void showNextHandDialog() {
		// Shown after each trick but the last; the text names the seat whose winning flag is set,
		// and OK starts the next trick led by that seat.
		final Dialog nextHandDialog = new Dialog(myContext);
		nextHandDialog.setCancelable(false);
		nextHandDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		nextHandDialog.setContentView(R.layout.next_hand_dialog);
		Window window = nextHandDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.BOTTOM;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		
		TextView endHandText = (TextView) nextHandDialog.
				findViewById(R.id.text_hand_dialog);
		if (iHaveHighestCard){
			endHandText.setText("You " + 
					getResources().getString(R.string.next_hand));
		} else if (player1HasHighestCard){
			endHandText.setText("Player 1 " + 
					getResources().getString(R.string.next_hand));
		} else if (partnerHasHighestCard) {
			endHandText.setText("Your partner " + 
					getResources().getString(R.string.next_hand));			
		} else if (player2HasHighestCard) {
			endHandText.setText("Player 2 " + 
					getResources().getString(R.string.next_hand));			
		}

		Button okayButton = (Button) nextHandDialog.
				findViewById(R.id.okayButton);
		
		okayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nextHandDialog.dismiss();
				initNextHand();
				invalidate();
			}
		});
		nextHandDialog.show();
	}
	
	/**
	 * Shows the Jodhi call if any
	 */
	
	private void showJodhiCallDialog() {
		// Reached from endHand after a side's first trick when a computer seat holds jodhi; OK
		// goes on to the next-hand dialog.
		final Dialog jodhiCallDialog = new Dialog(myContext);
		jodhiCallDialog.setCancelable(false);
		jodhiCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		jodhiCallDialog.setContentView(R.layout.next_hand_dialog);
		Window window = jodhiCallDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.BOTTOM;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		
		TextView jodhiCallText = (TextView) jodhiCallDialog.
				findViewById(R.id.text_hand_dialog);
		// The opponents' calls stay set, so the side that has just won its first trick decides.
		if (partnerJodhiCall > 0 && (iHaveHighestCard || partnerHasHighestCard)) {
			jodhiCallText.setText("Your Partner " + getResources().
					getString(R.string.call_trump_opp11) + " " +
					partnerJodhiCall + "Jodhi");
		} else if (player1JodhiCall > 0 && player2JodhiCall ==0) {
			jodhiCallText.setText("Player 1 " + getResources().
					getString(R.string.call_trump_opp11) + " " +
					player1JodhiCall + "Jodhi");
		} else if (player1JodhiCall == 0 && player2JodhiCall > 0) {
			jodhiCallText.setText("Player 2 " + getResources().
					getString(R.string.call_trump_opp11) + " " +
					player2JodhiCall + "Jodhi");
		} else if (player1JodhiCall > 0 && player2JodhiCall > 0) {
			jodhiCallText.setText("Player 1 " + getResources().
					getString(R.string.call_trump_opp11) + " " +
					player1JodhiCall + "Jodhi, and Player 2 called " +
					player2JodhiCall + "Jodhi");
		}

		Button okayButton = (Button) jodhiCallDialog.
				findViewById(R.id.okayButton);
		
		okayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				jodhiCallDialog.dismiss();
				showNextHandDialog();
			}
		});
		jodhiCallDialog.show();
		
	}
	
	/**
	 * Shows a dialog asking user if they can make a Thunee call based on their hand
	 */

	private void showThuneeCallDialog() {
		// Offered once all six cards are dealt. Yes starts a Thunee with the user leading and
		// myTrump set; No first voids the ball game if it is trumpless, otherwise starts play from
		// the seat after the trump holder.
		final Dialog thuneeCallDialog = new Dialog(myContext);
		thuneeCallDialog.setCancelable(false);
		thuneeCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		thuneeCallDialog.setContentView(R.layout.ask_call_thunee);
		Window window = thuneeCallDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.CENTER;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		
		TextView askThuneeText = (TextView) 
        		thuneeCallDialog.findViewById(R.id.thunee_quest);
		askThuneeText.setText(R.string.chance_thunee);

		Button yesButton = (Button) thuneeCallDialog.findViewById(R.id.yesButton);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				thuneeCallDialog.dismiss();
				
				thuneeCall = true;
				myTurn = true;
				myTrump = true;
				invalidate();
			}
		});

		Button noButton = (Button) thuneeCallDialog.findViewById(R.id.noButton);

		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				thuneeCallDialog.dismiss();
				if (checkIfTrumpless()) {
	        		trumpless();
				} else {
					// Seats play in the order user, Player1, partner, Player2, so the seat after
					// the holder leads: Player2's right gives the user the lead, the user's gives
					// it to Player1, and so on.
					if (player2Trump) {
						myTurn = true;
					} else if(myTrump) {
						player1Turn = true;
						whosePlay();
					} else if (player1Trump) {
						partnerTurn = true;
						whosePlay();
					} else if (partnerTrump){
						player2Turn = true;
						whosePlay();
					}
				}
				invalidate();
			}
		});
		thuneeCallDialog.show();
	}
	
	/**
	 * Shows a dialog if game is not over at the end of a given ball game
	 */

	private void showNextGameDialog() {
		// Shown when a ball game ends with both scores under 12; the text gives the count of the
		// side without the right to trump, the count countHands compares with 105.
		final Dialog nextGameDialog = new Dialog(myContext);
		nextGameDialog.setCancelable(false);
		nextGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		nextGameDialog.setContentView(R.layout.next_hand_dialog);
		Window window = nextGameDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.BOTTOM;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		
		TextView endGameText = (TextView) nextGameDialog.
				findViewById(R.id.text_hand_dialog);
		if(iWon &&(myTrump || partnerTrump)) {
			endGameText.setText("Opponents score: "+oppScoreText + ", You " + 
					getResources().getString(R.string.won_game));
		} else if(oppWon &&(myTrump || partnerTrump)) {
			endGameText.setText("Opponents score: "+oppScoreText + ", Opponents " + 
					getResources().getString(R.string.won_game));
		} else if(iWon &&(player1Trump || player2Trump)) {
			endGameText.setText("Your score: "+myScoreText + ", You " + 
					getResources().getString(R.string.won_game));
		} else if(oppWon &&(player1Trump || player2Trump)) {
			endGameText.setText("Your score: "+myScoreText + ", Opponents " + 
					getResources().getString(R.string.won_game));
		}

		Button okayButton = (Button) nextGameDialog.
				findViewById(R.id.okayButton);
		
		okayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Played flags are cleared here so the new deal starts with empty table slots.
				nextGameDialog.dismiss();
				cardPlayed = false;
				player1Played = false;
				partnerPlayed = false;
				player2Played = false;
				initNewBallGame();
				invalidate();
			}
		});
		
		nextGameDialog.show();
	}
	
	/**
	 * Dialog at the end of a Thunee call
	 */
	
	private void showEndThuneeCallDialog() {
		// Closes a Thunee decided in playThunee; OK deals a new ball game unless a side has
		// reached 12, in which case the end-game dialog follows.
		final Dialog endThuneeCallDialog = new Dialog(myContext);
		endThuneeCallDialog.setCancelable(false);
		endThuneeCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		endThuneeCallDialog.setContentView(R.layout.next_hand_dialog);
		Window window = endThuneeCallDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.BOTTOM;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		
		TextView endThuneeText = (TextView) endThuneeCallDialog.
				findViewById(R.id.text_hand_dialog);
		if(iWon) {
			endThuneeText.setText(R.string.end_thunee_won);
		} else if(oppWon) {
			endThuneeText.setText(R.string.end_thunee_lost);
		}

		Button okayButton = (Button) endThuneeCallDialog.
				findViewById(R.id.okayButton);
		
		okayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				endThuneeCallDialog.dismiss();
				cardPlayed = false;
				player1Played = false;
				partnerPlayed = false;
				player2Played = false;
				if (myScore < 12 && oppScore < 12) {
					initNewBallGame();
					invalidate();
				} else {
					showEndGameDialog();
				}				
			}
		});
		endThuneeCallDialog.show();
	}
	
	/**
	 * Dialog for a trumpless game
	 */
	private void showTrumplessDialog() {
		// Announces a ball game voided because the side without the right to trump holds no trump
		// card; no points change and OK deals again.
		final Dialog trumplessDialog = new Dialog(myContext);
		trumplessDialog.setCancelable(false);
		trumplessDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		trumplessDialog.setContentView(R.layout.next_hand_dialog);
		Window window = trumplessDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.CENTER;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		
		TextView trumplessText = (TextView) trumplessDialog.
				findViewById(R.id.text_hand_dialog);
		if(myTrump || partnerTrump) {
			trumplessText.setText(
					"Your opponents " + getResources().
					getString(R.string.trumpless_game));
		} else if (player1Trump || player2Trump) {
			trumplessText.setText(
					"You and your partner " + getResources().
					getString(R.string.trumpless_game));			
		}

		Button okayButton = (Button) trumplessDialog.
				findViewById(R.id.okayButton);
		
		okayButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				trumplessDialog.dismiss();
				cardPlayed = false;
				player1Played = false;
				partnerPlayed = false;
				player2Played = false;
				initNewBallGame();
				invalidate();
			}
		});
		trumplessDialog.show();
	}
	
	/**
	 * Dialog at the end of a game
	 */
	private void showEndGameDialog() {
		// Shown once a side reaches 12. Yes resets to 0-0 and deals through endGame; No closes the
		// host activity, so the view's context must be an Activity. Both show the interstitial
		// when one has loaded and request a new one when it closes.
		final Dialog endGameDialog = new Dialog(myContext);
		endGameDialog.setCancelable(false);
		endGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		endGameDialog.setContentView(R.layout.ask_call_thunee);
		Window window = endGameDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = Gravity.CENTER;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		
		TextView endGameText = (TextView) endGameDialog.
				findViewById(R.id.thunee_quest);
		if(myScore >= 12) {
			endGameText.setText(R.string.game_end_won);
		} else if(oppScore >= 12) {
			endGameText.setText(R.string.game_end_lost);
		}

		Button yesButton = (Button) endGameDialog.findViewById(R.id.yesButton);
		yesButton.setText(R.string.yes_new_game_button);
		
		yesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				endGameDialog.dismiss();
				endGame();
				if (mInterstitialAd != null 
						&& mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
					  requestNewInterstitial();
					}
				});
				invalidate();
			}
		});

		Button noButton = (Button) endGameDialog.findViewById(R.id.noButton);
		noButton.setText(R.string.no_new_game_button);

		noButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				endGameDialog.dismiss();
				((android.app.Activity) myContext).finish();
				if (mInterstitialAd != null 
						&& mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
					  requestNewInterstitial();
					}
				});
				invalidate();
			}
		});
		endGameDialog.show();
	}
	
	/**
	 * Setup shared by all constructors: ad, display density and text paint. Sizes, cards and the
	 * first deal wait for onSizeChanged, since they depend on the view size.
	 */
	private void init(){
		
        //Create the Interstitial Ad to appear after game has finished
        mInterstitialAd = new InterstitialAd(this.getContext().
        		getApplicationContext());
        //Place the ad Unit ID to get ads from
        mInterstitialAd.setAdUnitId(
        		"ca-app-pub-0000000000000000/0000000000");
        //Prepare the ad to be shown
        requestNewInterstitial();
		
		//Set up the scale of the screen
		scale = myContext.getResources().getDisplayMetrics().density;
		//Sets up the paint for white text
		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStyle(Paint.Style.STROKE);
		whitePaint.setTextAlign(Paint.Align.LEFT);
		// Text is 15 dp high, e.g. 30 px at density 2; onDraw uses this height to place the score
		// images below their labels.
		whitePaint.setTextSize(15 * scale);
		//Load the background image
		setBackgroundResource(R.drawable.backgroundgame);	
	}
	
	/**
	 * Builds an ad request with a test device entry and starts loading; called from init and after
	 * each ad closes, so one can be ready for the next game end.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().
				addTestDevice("YOUR_DEVICE_HASH").build();
		mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Initialize all the cards, scale their images and load them into
	 * the deck
	 */
	
	private void initCards() {
		// Builds 24 cards with ids j + i * 100, that is 102-107, 202-207, 302-307 and 402-407,
		// each with the drawable named card plus its id, scaled to the card size. Runs on the
		// first layout only; later deals reuse these Card objects.
		for (int i = 0; i < 4; i++) {
			for (int j = 102; j < 108; j++){
				int tempId = j + i * 100;
				Card tempCard = new Card(tempId);
				int resourceId = getResources().getIdentifier("card" + tempId, "drawable",
						myContext.getPackageName());
				Bitmap tempBitmap = BitmapFactory.decodeResource(myContext.getResources(),
					resourceId);
				scaledCardW = screenW / 11;
				scaledCardH = (int) (scaledCardW * 1.28);
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(tempBitmap, scaledCardW,
						scaledCardH, false);
				tempCard.setBitmap(scaledBitmap);
				deck.add(tempCard);
			}
		}
	}
	
	/**
	 * Draw a card from the deck into a given hand
	 * @param handToDraw  the hand the card is added to
	 */
	
	private void drawCard(List<Card> handToDraw) {
		// Moves the deck's top card to the front of the hand, so get(0) is the newest card until
		// the hand is sorted; the deck must not be empty.
		handToDraw.add(0, deck.get(0));
		deck.remove(0);
	}
	
	/**
	 * Shuffle the deck, deal four cards to each player and sort the hands
	 */
	
	private void dealCards() {
		// A new Random reseeds each shuffle; this first deal gives four cards per seat, 16 of the
		// 24, and the other eight wait for dealCards2 after trump is set.
		Collections.shuffle(deck, new Random());
		int i;
		for (i=0; i < 4; i++) {
			drawCard(myHand);
		}
		for (i=0; i < 4; i++) {
			drawCard(player1Hand);
		}
		for (i=0; i < 4; i++) {
			drawCard(partnerHand);
		}
		for (i=0; i < 4; i++) {
			drawCard(player2Hand);
		}
		//Sort all the cards via their suit and rank
		player1.sortHand(myHand);
		player1.sortHand(player1Hand);
		player1.sortHand(partnerHand);
		player1.sortHand(player2Hand);
	}
	
	/**
	 * Determine who is the dealer in a game. It is determined by the
	 * scores and by who dealt last game
	 */
	
	private void whoIsDealer() {
		// At 0-0 Player2 deals and the user's side holds the right. Otherwise the branch is picked
		// from the last dealer and the score: user dealt, opponents ahead 3-2, so the user deals
		// again and Player1 gets the right; user dealt, user ahead 3-2, so Player1 deals and
		// partner gets the right. The seat after the dealer gets the right; an opponent's right
		// opens the user's call dialog, the user side's runs checkForCalls.
		if (myScore == 0 && oppScore == 0) {
			player2TurnDealer = true;
			myTrump = true;
			checkForCalls();
		} else if ((oppScore >= myScore && myScore >= 0 && 
				player2TurnDealer) || (oppScore > myScore && myTurnDealer)) {
				player2TurnDealer = false;
				myTurnDealer = true;
				player1Trump = true;
				showAskToCallDialog();
		} else if ((myScore >= oppScore && myScore > 0 && myTurnDealer) ||
				(myScore > oppScore && player1TurnDealer)){
			myTurnDealer = false;
			player1TurnDealer = true;
			partnerTrump = true;
			checkForCalls();
		} else if ((oppScore >= myScore && myScore > 0 && 
				player1TurnDealer) || (oppScore > myScore && partnerTurnDealer)){
			player1TurnDealer = false;
			partnerTurnDealer = true;
			player2Trump = true;
			showAskToCallDialog();
		} else if ((myScore >= oppScore && myScore > 0 && 
				partnerTurnDealer) || (myScore > oppScore && player2TurnDealer)){
			partnerTurnDealer = false;
			player2TurnDealer = true;
			myTrump = true;
			checkForCalls();
		}		
	}
	
	/**
	 * Determines whether or not the opponents make a Trump call against
	 * the side that has the right to trump in this game. 
	 */
	
	private void checkForCalls() {
		// Only acts when the user's side holds the right. Player1 is asked first, then Player2,
		// against the current trumpCall; a call raises it by 10, moves the right to the caller and
		// offers the user a call over it. With no call, trump is chosen at once.
		if (myTrump || partnerTrump) {
			if (player1.checkForCall(player1Hand, trumpCall)) {
				trumpCall += 10;
				player1Called = true;
				iCalled = false;
				partnerCalled = false;
				player2Called = false;
				player1Trump = true;
				myTrump = false;
				partnerTrump = false;
				showOtherPlayersCallDialog();
			} else if (player1.checkForCall(player2Hand, trumpCall)) {
				trumpCall += 10;
				player2Called = true;
				iCalled = false;
				partnerCalled = false;
				player1Called = false;
				player2Trump = true;
				myTrump = false;
				partnerTrump = false;
				showOtherPlayersCallDialog();
			} else {
				determineTrump();
			}
		}
	}
	
	/**
	 * Determines for the player of the right to trump what Trump
	 * will be used for the game
	 */
	
	private void determineTrump() {
		// The right holder picks trump: the user through a dialog, a computer seat through
		// chooseTrump on its first four cards. A result of 500 is left for dealCards2; otherwise
		// trumpBitmap becomes the last matching card in that hand, and computer choices go
		// straight to the second deal and the Thunee offer.
		if (myTrump) {
			showChooseTrumpDialog();
		} else if (player1Trump) {
			trump = player1.chooseTrump(player1Hand);
			if (trump != 500){
				for (int i = 0; i < player1Hand.size(); i++){
					int tempSuit = player1Hand.get(i).getSuit();
					if (tempSuit == trump){
						trumpBitmap = player1Hand.get(i).getBitmap();
					}
				}
			}
			dealCards2();
			showThuneeCallDialog();
		} else if (partnerTrump) {
			trump = player1.chooseTrump(partnerHand);
			if (trump != 500){
				for (int i = 0; i < partnerHand.size(); i++){
					int tempSuit = partnerHand.get(i).getSuit();
					if (tempSuit == trump){
						trumpBitmap = partnerHand.get(i).getBitmap();
					}
				}
			}
			dealCards2();
			showThuneeCallDialog();
		} else if (player2Trump) {
			trump = player1.chooseTrump(player2Hand);
			if (trump != 500){
				for (int i = 0; i < player2Hand.size(); i++){
					int tempSuit = player2Hand.get(i).getSuit();
					if (tempSuit == trump){
						trumpBitmap = player2Hand.get(i).getBitmap();
					}
				}
			}
			dealCards2();
			showThuneeCallDialog();
		}
	}
	
	/**
	 * Deal two more cards to each hand
	 */
	
	private void dealCards2() {
		// Deals two more cards each. For trump 500 the suit becomes that of the second card just
		// dealt to the holder, read at get(0) before sorting because drawCard inserts at the
		// front; e.g. a user holding the right who draws a club then a heart gets hearts.
		int i;
		for (i=0; i < 2; i++) {
			drawCard(myHand);
		}
		if (trump == 500 && myTrump){
			trump = myHand.get(0).getSuit();
			trumpBitmap = myHand.get(0).getBitmap();
		}
		for (i=0; i < 2; i++) {
			drawCard(player1Hand);
		}
		if (trump == 500 && player1Trump){
			trump = player1Hand.get(0).getSuit();
			trumpBitmap = player1Hand.get(0).getBitmap();
		}
		for (i=0; i < 2; i++) {
			drawCard(partnerHand);
		}
		if (trump == 500 && partnerTrump){
			trump = partnerHand.get(0).getSuit();
			trumpBitmap = partnerHand.get(0).getBitmap();
		}
		for (i=0; i < 2; i++) {
			drawCard(player2Hand);
		}
		if (trump == 500 && player2Trump){
			trump = player2Hand.get(0).getSuit();
			trumpBitmap = player2Hand.get(0).getBitmap();
		}
		//Sort all the hands
		player1.sortHand(myHand);
		player1.sortHand(player1Hand);
		player1.sortHand(partnerHand);
		player1.sortHand(player2Hand);
		invalidate();
	}
	
	/**
	 * boolean determines if a hand can trump or not
	 * @return boolean validTrump   whether or not a hand can trump
	 */
	
	private boolean checkForValidTrump() {
		// True when the user holds a card of the chosen suit, or for 500 whenever the hand is not
		// empty; an empty hand gives false.
		boolean validTrump = false;
		for (int i = 0; i < myHand.size(); i++){
			int tempSuit = myHand.get(i).getSuit();
			if(trump == tempSuit || trump == 500){
				validTrump = true;
			}
		}
		return validTrump;
	}
	
	/**
	 * boolean that determines if user can play a card of another suit
	 * than the one led
	 * @return boolean    whether or not other cards can be played
	 */
	
	private boolean checkForValidPlay() {
		// True only when no card in the user's hand matches the led suit, which is when an
		// off-suit card may be played; a single match makes it false.
		boolean validPlay = true;
		for (int i = 0; i < myHand.size(); i++){
			int tempSuit = myHand.get(i).getSuit();
			if(tempSuit == suitplayed){
				validPlay=false;
			}
		}
		return validPlay;
	}
	
	/**
	 * boolean to check for trump less games
	 * @return boolean trumpless    if there is no trump in the game
	 */
	
	private boolean checkIfTrumpless(){
		// Checks only the two hands of the side without the right to trump and returns true when
		// neither holds a trump card. If no right-to-trump flag is set, both stay true and so does
		// the result.
		boolean trumpless = false;
		boolean noTrump1 = true;
		boolean noTrump2 = true;
		int i;
		int tempSuit;
		if (myTrump || partnerTrump){
			for (i = 0; i < player1Hand.size(); i++){
				tempSuit = player1Hand.get(i).getSuit();
				if (tempSuit == trump){
					noTrump1 = false;
				}
			}
			for (i = 0; i < player2Hand.size(); i++){
				tempSuit = player2Hand.get(i).getSuit();
				if (tempSuit == trump){
					noTrump2 = false;
				}
			}
		} else if (player1Trump || player2Trump){
			for (i = 0; i < myHand.size(); i++){
				tempSuit = myHand.get(i).getSuit();
				if (tempSuit == trump){
					noTrump1 = false;
				}
			}
			for (i = 0; i < partnerHand.size(); i++){
				tempSuit = partnerHand.get(i).getSuit();
				if (tempSuit == trump){
					noTrump2 = false;
				}
			}
		}
		if (noTrump1 && noTrump2){
			trumpless = true;
		}
		return trumpless;
	}
	/**
	 *  Ends a trumpless ball game by returning all cards to the deck
	 */
	private void trumpless() {
		// Sweeps all four hands into the deck through playingHand and shows the trumpless dialog;
		// scores stay as they are and any won piles wait for initNewBallGame.
		playingHand.addAll(myHand);
		playingHand.addAll(partnerHand);
		playingHand.addAll(player1Hand);
		playingHand.addAll(player2Hand);
		myHand.clear();
		player1Hand.clear();
		partnerHand.clear();
		player2Hand.clear();
		deck.addAll(playingHand);
		playingHand.clear();
		showTrumplessDialog();
	}
    
    /**
     * Check whether a Jodhi can be called by users
     * @param jodhiCall     the Jodhi points the user wants to call
     * @return Boolean      true if Jodhi Call can be made
     */
    
    private boolean canCallJodhi(int jodhiCall) {
    	// Compares the total already called plus this call with the points checkForJodhiCall finds
    	// in the user's hand for the current trump.
    	boolean canCall = false;
    	int possibleJodhi = player1.checkForJodhiCall(myHand, trump);
    	if (myJodhiCall + jodhiCall <= possibleJodhi){
    		canCall = true;
    	}
    	return canCall;
    }

    /**
     * Method that gets called after the human picks a card to play
     */
    
	private void afterMyPlay() {
		// A fourth card from the user ends the trick; otherwise Player1 plays next. During a
		// Thunee the user's card leaves 1, 5, 9 and so on cards on the table, never 4, so play
		// always passes on.
		if (playingHand.size() == 4) {
			myTurn = false;
			endHand();
		} else if (playingHand.size() < 4 || thuneeCall) {
			myTurn = false;
			player1Turn = true;
			whosePlay();
		}
	}
	
	/**
	 * Method that is called after each player plays a card
	 * Sets who is the highest card and who's turn it is to play
	 */
	
	private void whosePlay() {
		// Plays the computer seats in the order Player1, partner, Player2 within one call until
		// the trick is full, the user's turn comes, or playThunee takes over. Each seat asks a
		// strategy for a card id, then applies the same lead, follow and trump rules as the user's
		// drop in onTouchEvent.
		int tempPlay;
		// Player1 uses the player2 strategy when its partner Player2 is winning, the Thunee
		// opponent strategy during a Thunee, and the default otherwise.
		if (player1Turn) {
			if (player2HasHighestCard){
				tempPlay = player2.makePlay(player1Hand, suitplayed, 
						rankPlayed, trump);
			} else if (thuneeCall) {
				tempPlay = thuneeAI.opponentsPlay(player1Hand, 
						suitplayed, rankPlayed, trump);
			} else {
				tempPlay = player1.makePlay(player1Hand, suitplayed, 
						rankPlayed, trump);	
			}
			// The chosen id is looked up in the hand; if no card matches, nothing is played but
			// the turn still moves on.
			for (int i = 0; i < player1Hand.size(); i++){
				Card tempCard = player1Hand.get(i);
				if (tempPlay == tempCard.getId()){
					if (playingHand.isEmpty()) {
						suitplayed = player1Hand.get(i).getSuit();
						if (suitplayed == trump){
                			rankPlayed = player1Hand.get(i).getRank() + 10;
                		} else{
                			rankPlayed=player1Hand.get(i).getRank();
                		}
        				player1HasHighestCard = true;
        			}
        			if (player1Hand.get(i).getSuit() == suitplayed && 
        					player1Hand.get(i).getRank() > rankPlayed) {
        				iHaveHighestCard = false;
        				player2HasHighestCard = false;
        				partnerHasHighestCard = false;
        				player1HasHighestCard = true;
        				rankPlayed=player1Hand.get(i).getRank();
        			}
        			if(player1Hand.get(i).getSuit() == trump && 
            				player1Hand.get(i).getRank() + 10 > rankPlayed){
        				iHaveHighestCard = false;
        				player2HasHighestCard = false;
        				partnerHasHighestCard = false;
        				player1HasHighestCard = true;
        				rankPlayed = player1Hand.get(i).getRank() + 10;
        			}
        			player1Played = true;
        			player1PlayedBitmap = player1Hand.get(i).getBitmap();
        			playingHand.add(player1Hand.get(i));
        			player1Hand.remove(i);
				}
			}	
			player1Turn = false;
			// A fourth card from Player1 means the partner led; the trick ends here, and the later
			// branches stay off because their turn flags are not set.
			if (playingHand.size() == 4) {
				endHand();
			} else {
				partnerTurn = true;
			}
		}
		if (partnerTurn){
			if (iHaveHighestCard && !thuneeCall){
				tempPlay = player2.makePlay(partnerHand, suitplayed, 
						rankPlayed, trump);
			} else if (thuneeCall) {
				tempPlay = thuneeAI.partnerPlay(partnerHand, 
						suitplayed, rankPlayed, trump);
			} else {
				tempPlay = player1.makePlay(partnerHand, suitplayed, 
						rankPlayed, trump);
			}
			for (int i = 0; i < partnerHand.size(); i++){
				Card tempCard = partnerHand.get(i);
				if (tempPlay == tempCard.getId()){
					if (playingHand.isEmpty()) {
						suitplayed = partnerHand.get(i).getSuit();
						if (suitplayed == trump){
                			rankPlayed = partnerHand.get(i).getRank() + 10;
                		} else{
                			rankPlayed=partnerHand.get(i).getRank();
                		}
        				partnerHasHighestCard = true;
        			}
        			if (partnerHand.get(i).getSuit() == suitplayed && 
        					partnerHand.get(i).getRank() > rankPlayed) {
        				player1HasHighestCard = false;
        				player2HasHighestCard = false;
        				iHaveHighestCard = false;
        				partnerHasHighestCard = true;
        				rankPlayed=partnerHand.get(i).getRank();
        			}
        			if(partnerHand.get(i).getSuit() == trump && 
            				partnerHand.get(i).getRank() + 10 > rankPlayed){
        				player1HasHighestCard = false;
        				player2HasHighestCard = false;
        				iHaveHighestCard = false;
        				partnerHasHighestCard = true;
        				rankPlayed=partnerHand.get(i).getRank() + 10;
        			}
        			partnerPlayed = true;
        			partnerPlayedBitmap = partnerHand.get(i).getBitmap();
        			playingHand.add(partnerHand.get(i));
        			partnerHand.remove(i);
				}
			}
			partnerTurn = false;
			if (playingHand.size() == 4) {
				endHand();
			} else {
				player2Turn = true;
			}
		}
		// Player2 uses the player2 strategy when Player1 is winning, mirroring Player1's choice
		// above.
		if (player2Turn) {
			if (player1HasHighestCard){
				tempPlay = player2.makePlay(player2Hand, suitplayed, 
						rankPlayed, trump);
			} else if (thuneeCall) {
				tempPlay = thuneeAI.opponentsPlay(player2Hand, 
						suitplayed, rankPlayed, trump);
			} else {
				tempPlay = player1.makePlay(player2Hand, suitplayed, 
						rankPlayed, trump);
			}
			for (int i = 0; i < player2Hand.size(); i++){
				Card tempCard = player2Hand.get(i);
				if (tempPlay == tempCard.getId()){
					if (playingHand.isEmpty()) {
						suitplayed = player2Hand.get(i).getSuit();
						if (suitplayed == trump){
                			rankPlayed=player2Hand.get(i).getRank() + 10;
                		} else {
                			rankPlayed = player2Hand.get(i).getRank();
                		}
        				player2HasHighestCard = true;
        			}
        			if (player2Hand.get(i).getSuit() == suitplayed && 
        					player2Hand.get(i).getRank() > rankPlayed) {
        				partnerHasHighestCard = false;
        				player1HasHighestCard = false;
        				iHaveHighestCard = false;
        				player2HasHighestCard = true;
        				rankPlayed=player2Hand.get(i).getRank();
        			}
        			if(player2Hand.get(i).getSuit() == trump && 
            				player2Hand.get(i).getRank() + 10 > rankPlayed){
        				partnerHasHighestCard = false;
        				player1HasHighestCard = false;
        				iHaveHighestCard = false;
        				player2HasHighestCard = true;
        				rankPlayed= player2Hand.get(i).getRank() + 10;
        			}
        			player2Played = true;
        			player2PlayedBitmap = player2Hand.get(i).getBitmap();
        			playingHand.add(player2Hand.get(i));
        			player2Hand.remove(i);
				}
			}
			player2Turn = false;
			// During a Thunee each Player2 card closes a trick the user led, so control goes to
			// playThunee rather than endHand; otherwise a short trick passes to the user.
			if (playingHand.size() == 4 && !thuneeCall){
				endHand();
			} else if (thuneeCall) {
				playThunee();
			} else {
				myTurn = true;				
			}
		}
		invalidate();
	}
	
	/**
	 * Method to count the scores at the end of the ball game
	 */
	
	private void countHands() {
		// Scores a ball game against whoever held the right to trump. scoreInHand becomes the
		// other side's count: its card points, plus trumpCall when the holding side called, plus
		// its own jodhi, minus the holders' jodhi, with 10 for the last trick; the holders' count
		// is the mirror. The first matching rule then awards points. countHands adds onto the
		// scoreInHand field, so it relies on endBallGame resetting it afterwards.
		int i;
		int myScoreHand = 0;
		if (myTrump || partnerTrump){
			for (i = 0; i < oppCardsWon.size(); i++) {
				scoreInHand = scoreInHand+oppCardsWon.get(i).
						getScoreValue();
			}
			for (i = 0; i < myCardsWon.size(); i++) {
				myScoreHand = myScoreHand+myCardsWon.get(i).
						getScoreValue();
			}
			if (iCalled){
				scoreInHand += trumpCall;
				myScoreHand -= trumpCall;
			}
			if (myJodhiCall > 0 || partnerJodhiCall > 0){
				scoreInHand -= myJodhiCall;
				scoreInHand -= partnerJodhiCall;
				myScoreHand += myJodhiCall;
				myScoreHand += partnerJodhiCall;
			}
			if (player1JodhiCall > 0 || player2JodhiCall > 0){
				scoreInHand += player1JodhiCall;
				scoreInHand += player2JodhiCall;
				myScoreHand -= player1JodhiCall;
				myScoreHand -= player2JodhiCall;
			}
			if(oppLastHand) {
				scoreInHand += 10;
				myScoreHand -= 10;
			} else if (myLastHand) {
				scoreInHand -= 10;
				myScoreHand += 10;
			}
			// Double by the user's side gains 2 when the opponents took no trick, and otherwise
			// costs 4.
			if (oppHandsWon == 0 && buttonDPressed){
				myScore++;
				myScore++;
				iWon = true;
			} else if (oppHandsWon > 0 && buttonDPressed){
				oppScore++;
				oppScore++;
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand >= 0 && buttonKPressed){
				// Khanuck by the user's side costs 4 when the opponents' count is zero or more;
				// with a negative count after the opponents took a trick it gains 3.
				oppScore++;
				oppScore++;
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand < 0 && buttonKPressed && oppHandsWon > 0){
				myScore++;
				myScore++;
				myScore++;
				iWon = true;
			} else if (scoreInHand < 0 && !buttonKPressed && !buttonDPressed){
				// A negative opponents' count with no button pressed gains the user's side 1.
				myScore++;
				iWon = true;
			} else if (myScoreHand < 0 && myHandsWon > 0 && 
					(player1JodhiCall > 0 || player2JodhiCall > 0)){
				oppScore++;
				oppScore++;
				oppScore++;
				Toast.makeText(myContext, 
						getResources().getString(R.string.score_is) + 
							" " + myScoreHand + " , " + 
							getResources().getString(R.string.opp_khanuck), 
							Toast.LENGTH_LONG).show();
				oppWon = true;
			} else if (oppHandsWon == 6 && !iCalled){
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (oppHandsWon == 6 && iCalled){
				oppScore++;
				oppScore++;
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand >= 105 && oppHandsWon < 6 &&
					!iCalled){
				oppScore++;
				oppWon = true;
			} else if (scoreInHand >= 105 && oppHandsWon < 6 &&
					iCalled){
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand < 105 && scoreInHand > 0 && oppHandsWon > 0){
				// Worked example: opponents take 90 card points, the user called 20, took the last
				// trick and nobody has jodhi: 90 + 20 - 10 = 100, under 105, so the user's side
				// gains 1.
				myScore++;
				iWon = true;
			} 
			oppScoreText = scoreInHand;
			myScoreText = myScoreHand;
		} else if (player1Trump || player2Trump){
			// Opponents held the right, so the same count is taken for the user's side, which must
			// reach 105 to score.
			int oppScoreHand = 0;
			for (i = 0; i < myCardsWon.size(); i++) {
				scoreInHand = scoreInHand+myCardsWon.get(i).
						getScoreValue();
			}
			for (i = 0; i < oppCardsWon.size(); i++) {
				oppScoreHand = oppScoreHand+oppCardsWon.get(i).
						getScoreValue();
			}
			if (player1Called || player2Called){
				scoreInHand += trumpCall;
				oppScoreHand -= trumpCall;
			}
			if (player1JodhiCall > 0 || player2JodhiCall > 0){
				scoreInHand -= player1JodhiCall;
				scoreInHand -= player2JodhiCall;
				oppScoreHand += player1JodhiCall;
				oppScoreHand += player2JodhiCall;			}
			if (myJodhiCall > 0 || partnerJodhiCall > 0){
				scoreInHand += myJodhiCall;
				scoreInHand += partnerJodhiCall;
				oppScoreHand -= myJodhiCall;
				oppScoreHand -= partnerJodhiCall;
			}
			if(myLastHand) {
				scoreInHand += 10;
				oppScoreHand -= 10;
			} else if (oppLastHand) {
				scoreInHand -= 10;
				oppScoreHand += 10;
			}			
			// Taking all six tricks gains 1, or 2 after an opponent's call, and Double doubles
			// each to 2 and 4; Double with fewer than six tricks costs 4.
			if (myHandsWon == 6 && 
					(!player1Called && !player2Called) && buttonDPressed){
				myScore++;
				myScore++;
				iWon = true;
			} else if (myHandsWon < 6 && buttonDPressed){
				oppScore++;
				oppScore++;
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (myHandsWon == 6 && !player1Called && 
					!player2Called && !buttonDPressed){
				myScore++;
				iWon = true;
			} else if (myHandsWon == 6 && 
					(player1Called || player2Called) && buttonDPressed){
				myScore++;
				myScore++;
				myScore++;
				myScore++;
				iWon = true;
			} else if (myHandsWon == 6 && 
					(player1Called || player2Called) && !buttonDPressed){
				myScore++;
				myScore++;
				iWon = true;
			} else if (myHandsWon == 0){
				// Taking no trick costs 2; a negative count after taking one costs 3 and shows the
				// count in a toast.
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand < 0 && myHandsWon > 0){
				oppScore++;
				oppScore++;
				oppScore++;
				Toast.makeText(myContext, getResources().getString(R.string.score_is) + 
						" " + scoreInHand + " , " 
						+ getResources().getString(R.string.opp_khanuck), Toast.LENGTH_LONG).show();
				oppWon = true;
			} else if (oppScoreHand < 0 && oppHandsWon > 0 && 
					buttonKPressed && (!player1Called && !player2Called)){
				myScore++;
				myScore++;
				myScore++;
				iWon = true;
			} else if (oppScoreHand < 0 && oppHandsWon > 0 && 
					buttonKPressed && (player1Called || player2Called)){
				myScore++;
				myScore++;
				myScore++;
				myScore++;
				myScore++;
				myScore++;
				iWon = true;
			} else if (oppScoreHand >= 0 && buttonKPressed){
				oppScore++;
				oppScore++;
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand >= 105 && !player1Called &&
					!player2Called){ 
				myScore++;
				iWon = true;		
			} else if (scoreInHand >= 105 && 
					(player1Called || player2Called)){ 
				// Worked example: the user's side takes 100 card points, Player1 had called 10 and
				// the user took the last trick, with no jodhi or buttons: 100 + 10 + 10 = 120, at
				// least 105, so the user's side gains 2.
				myScore++;
				myScore++;
				iWon = true;		
			} else if (scoreInHand < 105 && myHandsWon > 0){
				oppScore++;
				oppWon = true;
			} 
			oppScoreText = oppScoreHand;
			myScoreText = scoreInHand;
		} 
	}
	
	/**
	 * Creates the bitmap array for the scores
	 */
	
	private void scoreBitmap(){
		// Loads red0 to red12 for the user and black0 to black12 for the opponents, scaled to 1.82
		// card widths by 1.66 card heights, e.g. 182 by 212 px for 100 by 128 px cards.
		int redResourceId, blackResourceId;
		for (int i=0 ; i < 13; i++){
			redResourceId = getResources().getIdentifier("red"+i, "drawable", 
					myContext.getPackageName());
			blackResourceId = getResources().getIdentifier("black"+i, "drawable", 
					myContext.getPackageName());
			Bitmap redBitmap = BitmapFactory.decodeResource(myContext.getResources(),
					redResourceId);
			Bitmap blackBitmap = BitmapFactory.decodeResource(myContext.getResources(),
					blackResourceId);
			scaledScoreW = (int) (scaledCardW * 2 * 0.91);
			scaledScoreH = (int) (scaledCardH * 2 * 0.83);
			Bitmap scaledRedBitmap = Bitmap.createScaledBitmap(redBitmap, scaledScoreW,
					scaledScoreH, false);
			Bitmap scaledBlackBitmap = Bitmap.createScaledBitmap(blackBitmap, scaledScoreW,
					scaledScoreH, false);
			myScoreBitmap.add(scaledRedBitmap);
			oppScoreBitmap.add(scaledBlackBitmap);
		}
	}

	/**
	 * Finds who won the particular hand, and adds cards to their pile
	 */
	
	private void endHand() {
		// Gives the table cards to the side of the winning seat and counts the trick. After the
		// last trick it records who took it and scores the ball game; after a side's first trick
		// it checks that side's jodhi (both opponents, or the partner plus the user's buttons);
		// otherwise it shows the next-hand dialog.
		if (iHaveHighestCard || partnerHasHighestCard){
			myCardsWon.addAll(playingHand);
			myHandsWon++;
		} else if (player1HasHighestCard || player2HasHighestCard) {
			oppCardsWon.addAll(playingHand);
			oppHandsWon++;
		} 
		if (myHand.isEmpty() && player1Hand.isEmpty() 
				&& partnerHand.isEmpty() && player2Hand.isEmpty()) {
			if(iHaveHighestCard || partnerHasHighestCard){
				myLastHand = true;
			} else if (player1HasHighestCard || player2HasHighestCard) {
				oppLastHand = true;
			}
			endBallGame();
		} else if (oppHandsWon == 1 && 
				(player1HasHighestCard || player2HasHighestCard)){
			playingHand.clear();
			jodhiCall();
		} else if (myHandsWon == 1 && 
				(iHaveHighestCard || partnerHasHighestCard)){
			playingHand.clear();
			partnerJodhiCall = player1.checkForJodhiCall(
					partnerHand, trump);
			timeToCall = true;
			if(partnerJodhiCall > 0){
				showJodhiCallDialog();
			} else {
				showNextHandDialog();
			}
		} else {
			playingHand.clear();
			showNextHandDialog();
		}
	}
	
	/**
	 * Calculate the jodhi call points if any
	 */
	
	private void jodhiCall(){
		// Computes jodhi for both opponent seats at once; any non-zero value is announced before
		// the next trick, otherwise the next-hand dialog follows directly.
		player1JodhiCall = player1.checkForJodhiCall(player1Hand, trump);
		player2JodhiCall = player1.checkForJodhiCall(player2Hand, trump);
		if (player1JodhiCall > 0 || player2JodhiCall >0) {
			showJodhiCallDialog();
		} else {
			playingHand.clear();
			showNextHandDialog();
		}
	}
	
	/**
	 * Alter variables to start a new hand
	 */
	
	private void initNextHand() {
		// Clears the table for a new trick and gives the lead to the trick's winner: the user
		// waits for a drag, while a computer seat plays at once through whosePlay, which carries
		// on round the table. Only the winner's flag needs clearing, as its winning card cleared
		// the others.
		cardPlayed = false;
		player1Played = false;
		partnerPlayed = false;
		player2Played = false;
		suitplayed = 0;
		rankPlayed = 0;
		if (iHaveHighestCard){
			iHaveHighestCard = false;
			myTurn = true;
		} else if (player1HasHighestCard){
			player1Turn = true;
			player1HasHighestCard = false;
			whosePlay();
		} else if (partnerHasHighestCard){
			partnerTurn = true;
			partnerHasHighestCard = false;
			whosePlay();	
		} else if (player2HasHighestCard){
			player2Turn = true;
			player2HasHighestCard = false;
			whosePlay();	
		}
	}
	
	/**
	 * Finishes up a ball game, counts the scores and shows either the
	 * next game or the end of game dialog
	 */
	
	private void endBallGame(){
		// countHands reads the calls and jodhi values, so they are cleared only after it runs; the
		// 12-point mark then picks the next-game or end-game dialog.
		playingHand.clear();
		countHands();
		scoreInHand = 0;
		myJodhiCall = 0;
		player1JodhiCall = 0;
		partnerJodhiCall = 0;
		player2JodhiCall = 0;
		trumpCall = 0;
		iCalled = false;
		player1Called = false;
		partnerCalled = false;
		player2Called = false;
		if(myScore < 12 && oppScore < 12)
		{
			showNextGameDialog();
		} else {
			showEndGameDialog();
		}
	}
	
	/**
	 * Initiate a new ball game and set the right values
	 */
	
	private void initNewBallGame(){
		// Resets the per-ball-game flags, returns both won piles to the deck, deals the first four
		// cards each and picks the next dealer, which restarts the trump-call flow.
		myHandsWon = 0;
		oppHandsWon = 0;
		suitplayed = 0;
		rankPlayed = 0;
		buttonKPressed = false;
		buttonDPressed = false;
		myLastHand = false;
		oppLastHand = false;
		myTrump = false;
		player1Trump = false;
		partnerTrump = false;
		player2Trump = false;
		iWon = false;
		oppWon = false;
		player1HasHighestCard = false;
		partnerHasHighestCard = false;
		iHaveHighestCard = false;
		player2HasHighestCard = false;
		// A trumpless or Thunee ball game ends without endBallGame, which clears the calls.
		trumpCall = 0;
		iCalled = false;
		player1Called = false;
		player2Called = false;
		deck.addAll(myCardsWon);
		deck.addAll(oppCardsWon);
		myCardsWon.clear();
		oppCardsWon.clear();
		dealCards();
		whoIsDealer();
	}
	
	/**
	 * Runs after Player2's card closes each Thunee trick. A Thunee marked trumpless is voided
	 * after this first trick. Otherwise the user must take every trick: while cards remain, a win
	 * clears the led suit for the user's next lead and a loss ends it at once with 4 to the
	 * opponents; after the sixth trick a win gives the user's side 4 and a loss the opponents 4.
	 */
	private void playThunee(){
		if (noTrumpThunee){
			trumpless();
			thuneeCall = false;
			noTrumpThunee = false;
		}else if (myHand.size() > 0 && iHaveHighestCard) {
			// Cards from earlier tricks stay in playingHand; only the led suit and rank reset for
			// the user's next lead.
			suitplayed = 0;
			rankPlayed = 0;
			myTurn = true;
		} else if (myHand.size() > 0 && !iHaveHighestCard) {
			// A lost trick ends the Thunee with cards still in hand, so every hand and the table
			// go back to the deck together.
			playingHand.addAll(myHand);
			playingHand.addAll(partnerHand);
			playingHand.addAll(player1Hand);
			playingHand.addAll(player2Hand);
			myHand.clear();
			player1Hand.clear();
			partnerHand.clear();
			player2Hand.clear();
			deck.addAll(playingHand);
			playingHand.clear();
			oppScore++;
			oppScore++;
			oppScore++;
			oppScore++;
			thuneeCall = false;
			oppWon = true;
			showEndThuneeCallDialog();
		} else if (myHand.isEmpty() && iHaveHighestCard) {
			myScore++;
			myScore++;
			myScore++;
			myScore++;
			deck.addAll(playingHand);
			playingHand.clear();
			thuneeCall = false;
			iWon = true;
			showEndThuneeCallDialog();
		} else if (myHand.isEmpty() && !iHaveHighestCard) {
			oppScore++;
			oppScore++;
			oppScore++;
			oppScore++;
			deck.addAll(playingHand);
			playingHand.clear();
			thuneeCall = false;
			oppWon = true;
			showEndThuneeCallDialog();
		}
	}
	
	/**
	 * Initiate a new game to start a new game of Thunee
	 */
	
	private void endGame(){
		// Full reset to 0-0 for a new game; with both scores 0, whoIsDealer takes its first
		// branch, so Player2 deals and the user's side holds the right.
		myHandsWon = 0;
		oppHandsWon = 0;
		suitplayed = 0;
		rankPlayed = 0;
		myScore = 0;
		oppScore = 0;
		cardPlayed = false;
		player1Played = false;
		partnerPlayed = false;
		player2Played = false;
		buttonKPressed = false;
		buttonDPressed = false;
		myLastHand = false;
		oppLastHand = false;
		myTrump = false;
		player1Trump = false;
		partnerTrump = false;
		player2Trump = false;
		iWon = false;
		oppWon = false;
		trumpCall = 0;
		iCalled = false;
		player1Called = false;
		player2Called = false;
		deck.addAll(myCardsWon);
		deck.addAll(oppCardsWon);
		myCardsWon.clear();
		oppCardsWon.clear();
		dealCards();
		whoIsDealer();
	}
	
}
