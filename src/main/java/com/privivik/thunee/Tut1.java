/*
 * Runs a scripted Thunee tutorial as a custom Android view: a menu of four lessons, then a fixed
 * deal in which the user plays one seat against three computer-controlled hands. onSizeChanged
 * scales every image and builds the 24-card deck, onDraw paints either the menu or the table from
 * fields alone, and onTouchEvent turns touches into lesson picks, card drags and call-button
 * presses. A dropped card flows through afterMyPlay, whosePlay for the other three seats, then
 * endHand, which hands control to modal dialogs whose OK buttons resume play through initNextHand,
 * endBallGame and initNewBallGame. All round, trick and lesson state lives in fields that these
 * methods and the dialog callbacks share and reset.
 */
package com.privivik.thunee;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Tut1 extends View {
	/**
	 * Cards held by no seat. initCards fills it with 24 cards and dealCard moves cards out by id.
	 * trumpless, playThunee and initNewBallGame pour cards back, so the next lesson can deal the
	 * same ids again.
	 */
	private List<Card> deck = new ArrayList<Card>();
	/**
	 * The user's hand, drawn along the bottom edge in list order; index i here is the same index
	 * the touch hit test and movingCardIdx use.
	 */
	private List<Card> myHand = new ArrayList<Card>();
	private List<Card> player1Hand = new ArrayList<Card>();
	private List<Card> partnerHand = new ArrayList<Card>();
	private List<Card> player2Hand = new ArrayList<Card>();
	/**
	 * Cards of the current trick in play order; a size of 4 is what ends a trick in afterMyPlay
	 * and whosePlay. During a thunee call it is not cleared between won tricks.
	 */
	private List<Card> playingHand = new ArrayList<Card>();
	/**
	 * Cards from tricks taken by the user's team and by the opposing team; countHands sums their
	 * getScoreValue, and initNewBallGame returns them to deck.
	 */
	private List<Card> myCardsWon = new ArrayList<Card>();
	private List<Card> oppCardsWon = new ArrayList<Card>();
	/**
	 * Score images indexed by game score; scoreBitmap appends them, red for the user's side and
	 * black for the opponents.
	 */
	private List<Bitmap> oppScoreBitmap = new ArrayList<Bitmap>();
	private List<Bitmap> myScoreBitmap = new ArrayList<Bitmap>();
	
	private Context myContext;
	private InterstitialAd mInterstitialAd;
	/**
	 * Display density, used to turn constants such as 5, 15, 30, 70 and 100 into pixels.
	 */
	private float scale;
	private int screenW;
	private int screenH;
	/**
	 * 0 until a trump is picked, then the value compared against each card's getSuit(). The
	 * choose-trump dialog sets 100 to 400 for the four suits, or 500 for Last Card, which
	 * dealCards2 replaces with a real suit when the user holds trump.
	 */
	private int trump = 0;
	/**
	 * Jodhi points declared by each seat this round; countHands adds or subtracts them depending
	 * on which team holds trump, and endBallGame zeroes all four.
	 */
	private int myJodhiCall = 0;
	private int player1JodhiCall = 0;
	private int partnerJodhiCall = 0;
	private int player2JodhiCall = 0;
	/**
	 * Bid raised in steps of 10 each time a seat calls for trump; countHands adds it to the
	 * counted total when the trump-holding team made the call.
	 */
	private int trumpCall = 0;
	/**
	 * Game points per team, shown as score images and kept separate from card points within a
	 * round; play continues while both stay below 12.
	 */
	private int myScore = 0;
	private int oppScore = 0;
	/**
	 * Suit of the card led in the current trick, or 0 when nobody has led yet; 0 lets any card be
	 * dropped.
	 */
	private int suitplayed = 0;
	/**
	 * Strength of the card currently winning the trick: its rank, plus 10 when it is a trump.
	 */
	private int rankPlayed = 0;
	/**
	 * Tricks taken this round by each team; their sum decides when the khanuck and double buttons
	 * appear.
	 */
	private int myHandsWon = 0;
	private int oppHandsWon = 0;
	/**
	 * Card size in pixels, set from the screen width in onSizeChanged and again in initCards.
	 */
	private int scaledCardW;
	private int scaledCardH;
	private int scaledScoreW;
	private int scaledScoreH;
	private int scaledButtonW;
	private int scaledButtonH;
	/**
	 * Card-point totals of the last round for each side, kept for the end-of-round dialog.
	 */
	private int myScoreText = 0;
	private int oppScoreText = 0;
	/**
	 * Index into myHand of the card being dragged, or -1 when no drag is active; onDraw draws that
	 * card at movingX, movingY instead of in its slot.
	 */
	private int movingCardIdx = -1;
	private int movingX;
	private int movingY;
	/**
	 * Running card-point total of the side counted against the trump-holding team in countHands.
	 * countHands adds to it instead of starting from 0, so endBallGame must zero it after each
	 * count.
	 */
	private int scoreInHand = 0;
	
	private Bitmap cardBack;
	/**
	 * Faces of the card each seat put into the current trick; onDraw shows them only while the
	 * matching played flag is set and a trump exists.
	 */
	private Bitmap cardPlayedBitmap;
	private Bitmap player1PlayedBitmap;
	private Bitmap partnerPlayedBitmap;
	private Bitmap player2PlayedBitmap;
	/**
	 * Face of a trump-suit card, or of the user's last dealt card for Last Card, drawn in the
	 * bottom-left corner as the trump marker.
	 */
	private Bitmap trumpBitmap;
	private Bitmap khanuck, khanuckDown;
	private Bitmap doubleUp, doubleDown;
	private Bitmap jodhi20, jodhi30, jodhi40, jodhi50;
	private Bitmap jodhi20Down, jodhi30Down, jodhi40Down, jodhi50Down;
	
	private Bitmap menuBasic, menuKhanuck, menuDouble, menuThunee;
	private Bitmap menuBasicD, menuKhanuckD, menuDoubleD, menuThuneeD;
	private Bitmap menuSpades, menuClubs, menuHearts, menuDiamonds;
	
	private Paint whitePaint;
	/**
	 * Computer helpers. player1 serves every seat for calls, trump choice, sorting, jodhi checks
	 * and ordinary plays. player2's makePlay is used when a seat's teammate holds the trick.
	 * thuneeAI plays during a thunee call.
	 */
	private Player1 player1 = new Player1();
	private Player2 player2 = new Player2();
	private ThuneePlayAI thuneeAI = new ThuneePlayAI();

	/**
	 * True only while the user may drag a card; onTouchEvent ignores card touches otherwise.
	 */
	private boolean myTurn;
	//Check for who is the dealer
	private boolean myTurnDealer = false;
	/**
	 * whoIsDealer moves the dealer role by clearing the current flag and setting the next seat's
	 * flag.
	 */
	private boolean player1TurnDealer = false;
	private boolean partnerTurnDealer = false;
	private boolean player2TurnDealer = false;
	//Check who's turn it is
	private boolean player1Turn = false;
	/**
	 * Turn flags consumed by whosePlay, which runs player1, partner and player2 in that order
	 * within one call.
	 */
	private boolean partnerTurn = false;
	private boolean player2Turn = false;
	//Check if card has been played
	private boolean cardPlayed = false;
	/**
	 * Set when each seat lays a card in the current trick; initNextHand and the end-of-round
	 * dialogs clear them.
	 */
	private boolean player1Played = false;
	private boolean partnerPlayed = false;
	private boolean player2Played= false;
	//Checks if the hand will be the trump
	private boolean myTrump = false;
	/**
	 * Which seat's team holds trump this round; countHands and the result dialog branch on whether
	 * it is the user's team or the opponents'.
	 */
	private boolean player1Trump = false;
	private boolean partnerTrump = false;
	private boolean player2Trump = false;
	//Check if I or the others has the highest card
	private boolean iHaveHighestCard = false;
	/**
	 * Which seat currently holds the trick. Each new winning card clears the other three, and
	 * endHand and initNextHand read them to award the trick and pick the next leader.
	 */
	private boolean player1HasHighestCard = false;
	private boolean partnerHasHighestCard = false;
	private boolean player2HasHighestCard = false;
	//Checks the winner of the round/game
	private boolean iWon = false;
	/**
	 * Round outcome set by countHands or playThunee and read by the end dialogs.
	 */
	private boolean oppWon = false;
	/**
	 * True during a thunee. The user leads every trick, the first card sets trump, and completed
	 * tricks go to playThunee instead of endHand.
	 */
	private boolean thuneeCall = false;
	/**
	 * Which seat made the last trump call; a new call clears the others, and endBallGame clears
	 * all four.
	 */
	private boolean iCalled = false;
	private boolean player1Called = false;
	private boolean partnerCalled = false;
	private boolean player2Called = false;
	/**
	 * Which team took the final trick of the round, worth 10 points in countHands.
	 */
	private boolean myLastHand = false;
	private boolean oppLastHand = false;
	/**
	 * The jodhi flags only drive the pressed image until ACTION_UP. buttonKPressed and
	 * buttonDPressed persist as the round's khanuck or double call until initNewBallGame.
	 */
	private boolean button20Pressed = false;
	private boolean button30Pressed = false;
	private boolean button40Pressed = false;
	private boolean button50Pressed = false;
	private boolean buttonKPressed = false;
	private boolean buttonDPressed = false;
	/**
	 * Opens the jodhi buttons after the user's team takes its first trick; the user's next played
	 * card closes them.
	 */
	private boolean timeToCall = false;
	/**
	 * Which lesson runs. The menu sets it, and it steers deals, dialog texts and branching until
	 * initNewBallGame clears it.
	 */
	private boolean tutGeneral = false;
	private boolean tutKhanuck = false;
	private boolean tutDouble = false;
	private boolean tutThunee = false;
	/**
	 * Pressed-image flags for the four menu buttons, set on ACTION_DOWN and cleared on ACTION_UP.
	 */
	private boolean tutGeneralPressed = false;
	private boolean tutKhanuckPressed = false;
	private boolean tutDoublePressed = false;
	private boolean tutThuneePressed = false;
	/**
	 * True while the lesson menu is shown instead of the table; set after the first size change
	 * and again by initNewBallGame.
	 */
	private boolean tutMenu;
	
	public Tut1(Context context) {
		super(context);
		myContext = context;
		init();
	}

	public Tut1(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context;
		init();
	}

	public Tut1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context;
		init();
	}

	/**
	 * Sets up what does not depend on view size. It starts loading an interstitial ad, reads the
	 * display density, prepares the white outline text paint and sets the table background.
	 */
	private void init() {
		//Init interstitial ad
		mInterstitialAd = new InterstitialAd(getContext().getApplicationContext());
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		requestNewInterstitial();
		//Instantiate objects
		scale = myContext.getResources().getDisplayMetrics().density;
		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setColor(Color.WHITE);
		whitePaint.setStyle(Style.STROKE);
		whitePaint.setTextAlign(Align.LEFT);
		// Text size scales with density, e.g. 15 * 2.0 = 30 px on a density-2 screen; onDraw also
		// uses it to offset labels and score images from the top edge.
		whitePaint.setTextSize(15 * scale);
		setBackgroundResource(R.drawable.backgroundgame);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		// Runs on each size change, so the table and menu art is decoded and scaled to the new
		// width; the cards and score images are made on the first size only.
		screenW = w;
		screenH = h;
		//Bitmap from drawables
		Bitmap cardBackRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.card_back);
		Bitmap jodhi20Raw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.jodhi20);
		Bitmap jodhi30Raw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.jodhi30);
		Bitmap jodhi40Raw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.jodhi40);
		Bitmap jodhi50Raw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.jodhi50);
		Bitmap khanuckRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.khanuck);
		Bitmap doubleUpRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.double_up);
		Bitmap jodhi20DRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.jodhi20_down);
		Bitmap jodhi30DRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.jodhi30_down);
		Bitmap jodhi40DRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.jodhi40_down);
		Bitmap jodhi50DRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.jodhi50_down);
		Bitmap khanuckDRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.khanuck_down);
		Bitmap doubleDownRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.double_down);
		Bitmap menuBasicRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.basics);
		Bitmap menuKhanuckRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.khanuc);
		Bitmap menuDoubleRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.dub);
		Bitmap menuThuneeRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.thun);
		Bitmap menuBasicDRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.basics_down);
		Bitmap menuKhanuckDRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.khanuc_down);
		Bitmap menuDoubleDRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.dub_down);
		Bitmap menuThuneeDRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.thun_down);
		Bitmap menuClubsRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.menuclub);
		Bitmap menuDiamondsRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.menudiamonds);
		Bitmap menuHeartsRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.menuhearts);
		Bitmap menuSpadesRaw = BitmapFactory.decodeResource(myContext.getResources(), R.drawable.menuspades);
		//Scaling drawables
		scaledCardW = screenW / 11;
		// Cards are 1/11 of the screen width with a 1.28 height ratio, e.g. a 1100 px wide screen
		// gives 100 x 128 px cards.
		scaledCardH = (int) (scaledCardW * 1.28);
		cardBack = Bitmap.createScaledBitmap(cardBackRaw, scaledCardW, scaledCardH, false);
		// Jodhi and suit buttons are square at 1/12 of the width; khanuck and double are twice as
		// wide. A 1200 px screen gives 100 x 100 and 200 x 100 px buttons.
		scaledButtonW = screenW / 12;
		scaledButtonH = scaledButtonW;
		// Menu lesson buttons take a third of the width and a sixth of the height.
		int scaledButtonWW = screenW / 3;
		int scaledButtonHH = screenH / 6;
		jodhi20 = Bitmap.createScaledBitmap(jodhi20Raw, scaledButtonW, scaledButtonH, false);
		jodhi30 = Bitmap.createScaledBitmap(jodhi30Raw, scaledButtonW, scaledButtonH, false);
		jodhi40 = Bitmap.createScaledBitmap(jodhi40Raw, scaledButtonW, scaledButtonH, false);
		jodhi50 = Bitmap.createScaledBitmap(jodhi50Raw, scaledButtonW, scaledButtonH, false);
		khanuck = Bitmap.createScaledBitmap(khanuckRaw, scaledButtonW * 2, scaledButtonH, false);
		doubleUp = Bitmap.createScaledBitmap(doubleUpRaw, scaledButtonW * 2, scaledButtonH, false);
		jodhi20Down = Bitmap.createScaledBitmap(jodhi20DRaw, scaledButtonW, scaledButtonH, false);
		jodhi30Down = Bitmap.createScaledBitmap(jodhi30DRaw, scaledButtonW, scaledButtonH, false);
		jodhi40Down = Bitmap.createScaledBitmap(jodhi40DRaw, scaledButtonW, scaledButtonH, false);
		jodhi50Down = Bitmap.createScaledBitmap(jodhi50DRaw, scaledButtonW, scaledButtonH, false);
		khanuckDown = Bitmap.createScaledBitmap(khanuckDRaw, scaledButtonW * 2, scaledButtonH, false);
		doubleDown = Bitmap.createScaledBitmap(doubleDownRaw, scaledButtonW * 2, scaledButtonH, false);
		menuBasic = Bitmap.createScaledBitmap(menuBasicRaw, scaledButtonWW, scaledButtonHH, false);
		menuKhanuck = Bitmap.createScaledBitmap(menuKhanuckRaw, scaledButtonWW, scaledButtonHH, false);
		menuDouble = Bitmap.createScaledBitmap(menuDoubleRaw, scaledButtonWW, scaledButtonHH, false);
		menuThunee = Bitmap.createScaledBitmap(menuThuneeRaw, scaledButtonWW, scaledButtonHH, false);
		menuBasicD= Bitmap.createScaledBitmap(menuBasicDRaw, scaledButtonWW, scaledButtonHH, false);
		menuKhanuckD = Bitmap.createScaledBitmap(menuKhanuckDRaw, scaledButtonWW, scaledButtonHH, false);
		menuDoubleD = Bitmap.createScaledBitmap(menuDoubleDRaw, scaledButtonWW, scaledButtonHH, false);
		menuThuneeD = Bitmap.createScaledBitmap(menuThuneeDRaw, scaledButtonWW, scaledButtonHH, false);
		menuClubs = Bitmap.createScaledBitmap(menuClubsRaw, scaledButtonW, scaledButtonH, false);
		menuDiamonds = Bitmap.createScaledBitmap(menuDiamondsRaw, scaledButtonW, scaledButtonH, false);
		menuHearts = Bitmap.createScaledBitmap(menuHeartsRaw, scaledButtonW, scaledButtonH, false);
		menuSpades = Bitmap.createScaledBitmap(menuSpadesRaw, scaledButtonW, scaledButtonH, false);
		//Create score bitmaps and cards, on the first size only so a later resize keeps the lesson
		if (oldw == 0 && oldh == 0) {
			// scoreBitmap must run after scaledCardW and scaledCardH are set above, because the
			// score image size is derived from them.
			scoreBitmap();
			initCards();
			// The first frame after sizing shows the lesson menu; the table needs the cards and
			// score images made just above.
			tutMenu = true;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The table is drawn only after a lesson is picked; otherwise the else branch paints the
		// lesson menu.
		if (!tutMenu) {
			canvas.drawText("My Score", (scaledCardW * 3 / 2) + 10, whitePaint.getTextSize() + 10, whitePaint);
			canvas.drawText("Opponents Score", screenW - (scaledCardW * 3 / 2) - scaledScoreW, whitePaint.getTextSize() + 10, whitePaint);
			canvas.drawText("Partner", screenW / 2 - cardBack.getWidth() / 2, screenH / 2 - cardBack.getHeight(), whitePaint);
			canvas.drawText("Player1", screenW / 2 + (cardBack.getWidth() * 3) / 2 + 10, screenH / 2, whitePaint);
			canvas.drawText("Player2", screenW / 2 - (cardBack.getWidth() * 5) / 2 - 10, screenH / 2, whitePaint);
			canvas.drawText("Trump", 20, screenH - scaledCardH - 20, whitePaint);
			canvas.drawText("Me", screenW / 2 - cardBack.getWidth() / 5, screenH / 2 + cardBack.getHeight() + whitePaint.getTextSize(), whitePaint);

			// Other seats' hands are drawn face down, each card shifted 5 density units from the
			// last, so the stack width shows how many cards remain.
			for (int i = 0; i < player1Hand.size(); i++) {
				canvas.drawBitmap(cardBack, screenW - (scaledCardW * 3 / 2) + i * (5 * scale), screenH / 2 - cardBack.getHeight() / 2, null);
			}
			// Each seat's trick slot shows a card back until that seat has played in the current
			// trick and a trump exists.
			if (!player1Played || trump == 0) {
				canvas.drawBitmap(cardBack, screenW / 2 + cardBack.getWidth() / 2, screenH / 2 - cardBack.getHeight() / 2, null);
			} else {
				canvas.drawBitmap(player1PlayedBitmap, screenW / 2 + cardBack.getWidth() / 2, screenH / 2 - cardBack.getHeight() / 2, null);
			}

			for (int i = 0; i < partnerHand.size(); i++) {
				canvas.drawBitmap(cardBack, screenW * 4 / 9 + i * (5 * scale), 0, null);
			}
			if (!partnerPlayed || trump == 0) {
				canvas.drawBitmap(cardBack, screenW / 2 - cardBack.getWidth() / 2, screenH / 2 - cardBack.getHeight(), null);
			} else {
				canvas.drawBitmap(partnerPlayedBitmap, screenW / 2 - cardBack.getWidth() / 2, screenH / 2 - cardBack.getHeight(), null);
			}

			for (int i = 0; i < player2Hand.size(); i++) {
				canvas.drawBitmap(cardBack, 10 + i * (5 * scale), screenH / 2 - cardBack.getHeight() / 2, null);
			}
			if (!player2Played || trump == 0) {
				canvas.drawBitmap(cardBack, screenW / 2 - (cardBack.getWidth() * 3) / 2, screenH / 2 - cardBack.getHeight() / 2, null);
			} else {
				canvas.drawBitmap(player2PlayedBitmap, screenW / 2 - (cardBack.getWidth() * 3) / 2, screenH / 2 - cardBack.getHeight() / 2, null);
			}

			// The user's cards start two card widths from the left, one card width plus 5 px
			// apart. With 100 px cards, card 2 is drawn at x = 200 + 105 * 2 = 410; the dragged
			// card follows the finger instead.
			for (int i = 0; i < myHand.size(); i++) {
				if (i == movingCardIdx) {
					canvas.drawBitmap(myHand.get(i).getBitmap(), movingX, movingY, null);
				} else {
					canvas.drawBitmap(myHand.get(i).getBitmap(), scaledCardW * 2 + (scaledCardW + 5) * i, screenH - scaledCardH, null);
				}
			}
			// The user's trick slot sits just below the screen centre. The partner's is one card
			// height above it, player1's to the right and player2's to the left.
			if (!cardPlayed || trump == 0) {
				canvas.drawBitmap(cardBack, screenW / 2 - cardBack.getWidth() / 2, screenH / 2, null);
			} else {
				canvas.drawBitmap(cardPlayedBitmap, screenW / 2 - cardBack.getWidth() / 2, screenH / 2, null);
			}
			// Picks each side's score image by game score, using index 12 for a side above 12.
			if (myScore > 12) {
				canvas.drawBitmap(myScoreBitmap.get(12), (scaledCardW * 3 / 2) + 10, whitePaint.getTextSize() + 15, null);
				canvas.drawBitmap(oppScoreBitmap.get(oppScore), screenW - (scaledCardW * 3 / 2) - scaledScoreW, whitePaint.getTextSize() + 15, null);
			} else if (oppScore > 12) {
				canvas.drawBitmap(myScoreBitmap.get(myScore), (scaledCardW * 3 / 2) + 10, whitePaint.getTextSize() + 15, null);
				canvas.drawBitmap(oppScoreBitmap.get(12), screenW - (scaledCardW * 3 / 2) - scaledScoreW, whitePaint.getTextSize() + 15, null);
			} else {
				canvas.drawBitmap(myScoreBitmap.get(myScore), (scaledCardW * 3 / 2) + 10, whitePaint.getTextSize() + 15, null);
				canvas.drawBitmap(oppScoreBitmap.get(oppScore), screenW - (scaledCardW * 3 / 2) - scaledScoreW, whitePaint.getTextSize() + 15, null);
			}

			// The trump marker appears once any card is in the trick or has been won, so it stays
			// hidden while trump is being chosen.
			if ((playingHand.size() > 0) || (myCardsWon.size() > 0) || (oppCardsWon.size() > 0)) {
				canvas.drawBitmap(trumpBitmap, 10, screenH - scaledCardH - 10, null);
			}
			// Jodhi buttons form a 2 x 2 grid in the bottom-right corner. They show only after the
			// user's team wins its first trick and before the next card, and onTouchEvent tests
			// the same rectangles.
			if ((myHandsWon == 1) && !thuneeCall && timeToCall) {
				canvas.drawText("Jodhi Calls:", screenW - scaledButtonW * 2, screenH - scaledButtonH * 2 - 11, whitePaint);
				if (button20Pressed) {
					canvas.drawBitmap(jodhi20Down, screenW - scaledButtonW * 5 / 2, screenH - scaledButtonH * 2 - 10, null);
				} else {
					canvas.drawBitmap(jodhi20, screenW - scaledButtonW * 5 / 2, screenH - scaledButtonH * 2 - 10, null);
				}
				if (button30Pressed) {
					canvas.drawBitmap(jodhi30Down, screenW - scaledButtonW * 3 / 2, screenH - scaledButtonH * 2 - 10, null);	
				} else {
					canvas.drawBitmap(jodhi30, screenW - scaledButtonW * 3 / 2, screenH - scaledButtonH * 2 - 10, null);
				}
				if (button40Pressed) {
					canvas.drawBitmap(jodhi40Down, screenW - scaledButtonW * 5 / 2, screenH - scaledButtonH - 10, null);
				} else {
					canvas.drawBitmap(jodhi40, screenW - scaledButtonW * 5 / 2, screenH - scaledButtonH - 10, null);
				}
				if (button50Pressed) {
					canvas.drawBitmap(jodhi50Down, screenW - scaledButtonW * 3 / 2, screenH - scaledButtonH - 10, null);
				} else {
					canvas.drawBitmap(jodhi50, screenW - scaledButtonW * 3 / 2, screenH - scaledButtonH - 10, null);
				}
			}
			// After five of the six tricks, the khanuck lesson shows its button on the upper row
			// and the double lesson its button on the lower row, both left of the jodhi grid.
			if (((myHandsWon + oppHandsWon) == 5) && !tutThunee) {
				if (tutKhanuck) {
					if (buttonKPressed) {
						canvas.drawBitmap(khanuckDown, screenW - scaledButtonW * 9 / 2, screenH - scaledButtonH * 2 - 10, whitePaint);
					} else {
						canvas.drawBitmap(khanuck, screenW - scaledButtonW * 9 / 2, screenH - scaledButtonH * 2 - 10, whitePaint);
					}
				} else if (tutDouble) {
					if (buttonDPressed) {
						canvas.drawBitmap(doubleDown, screenW - scaledButtonW * 9 / 2, screenH - scaledButtonH - 10, whitePaint);
					} else {
						canvas.drawBitmap(doubleUp, screenW - scaledButtonW * 9 / 2, screenH - scaledButtonH - 10, whitePaint);
					}
				}
			} // End if for double and khanuck buttons
		} else {
			// Suit icons flank each lesson button, centred at 1/6 and 5/6 of the width. Rows start
			// at y = 10 and step by the menu button height plus 10.
			canvas.drawBitmap(menuSpades, screenW / 6 - scaledButtonW / 2, 10, null);
			canvas.drawBitmap(menuSpades, screenW * 5 / 6 - scaledButtonW / 2, 10, null);
			canvas.drawBitmap(menuHearts, screenW / 6 - scaledButtonW / 2, menuBasic.getHeight() + 20, null);
			canvas.drawBitmap(menuHearts, screenW * 5 / 6 - scaledButtonW / 2, menuBasic.getHeight() + 20, null);
			canvas.drawBitmap(menuClubs, screenW / 6 - scaledButtonW / 2, menuBasic.getHeight() * 2 + 30, null);
			canvas.drawBitmap(menuClubs, screenW * 5 / 6 - scaledButtonW / 2, menuBasic.getHeight() * 2 + 30, null);
			canvas.drawBitmap(menuDiamonds, screenW / 6 - scaledButtonW / 2, menuBasic.getHeight() * 3 + 40, null);
			canvas.drawBitmap(menuDiamonds, screenW * 5 / 6 - scaledButtonW / 2, menuBasic.getHeight() * 3 + 40, null);
			// Each lesson button shows its pressed image between ACTION_DOWN and ACTION_UP.
			if (tutGeneralPressed) {
				canvas.drawBitmap(menuBasicD, screenW / 2 - menuBasic.getWidth() / 2, 10, null);
			} else {
				canvas.drawBitmap(menuBasic, screenW / 2 - menuBasic.getWidth() / 2, 10, null);
			}
			if (tutKhanuckPressed) {
				canvas.drawBitmap(menuKhanuckD, screenW / 2 - menuKhanuck.getWidth() / 2, menuBasic.getHeight() + 20, null);
			} else {
				canvas.drawBitmap(menuKhanuck, screenW / 2 - menuKhanuck.getWidth() / 2, menuBasic.getHeight() + 20, null);
			}
			if (tutDoublePressed) {
				canvas.drawBitmap(menuDoubleD, screenW / 2 - menuDouble.getWidth() / 2, menuBasic.getHeight() * 2 + 30, null);
			} else {
				canvas.drawBitmap(menuDouble, screenW / 2 - menuDouble.getWidth() / 2, menuBasic.getHeight() * 2 + 30, null);
			}
			if (tutThuneePressed) {
				canvas.drawBitmap(menuThuneeD, screenW / 2 - menuThunee.getWidth() / 2, menuBasic.getHeight() * 3 + 40, null);
			} else {
				canvas.drawBitmap(menuThunee, screenW / 2 - menuThunee.getWidth() / 2, menuBasic.getHeight() * 3 + 40, null);
			}
		}
	}
	
	/**
	 * ACTION_DOWN starts a card drag or presses a call or menu button, and ACTION_MOVE moves the
	 * dragged card. ACTION_UP opens the chosen lesson, releases buttons and plays the card if it
	 * was dropped near the centre. Every event triggers a redraw and is consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventaction = event.getAction(); 
		int X = (int)event.getX(); 
		int Y = (int)event.getY();	 
		switch (eventaction) { 
		case MotionEvent.ACTION_DOWN:
			// Only the user's turn lets a card be picked up.
			if (myTurn == true) {
				for (int i = 0; i < myHand.size(); i++) {
					// Hit test against the slot drawn in onDraw: slot i spans x from 2W + (W+5)i
					// to 3W + (W+5)i. With W = 100, card 1 is hit for 305 < X < 405, at any Y
					// below the top of the card row.
					if (X > scaledCardW * 2 + (scaledCardW + 5) * i && X < (scaledCardW + 5) * i + scaledCardW * 3 && Y > screenH - scaledCardH) {
						movingCardIdx = i;
						// The card is drawn up and left of the finger so it stays visible while
						// dragged.
						movingX = X - (int)(30 * scale);
						movingY = Y - (int)(70 * scale);
					}
				}
			}
			// Each button checks canCallJodhi before adding to myJodhiCall, so a press beyond what
			// the hand holds only shows a refusal toast.
			if (myHandsWon == 1 && !thuneeCall && timeToCall) {
				// Top-left cell of the grid: with screenW 1200 and 100 px buttons, 950 < X < 1050,
				// one button height above the bottom row.
				if (X > screenW - scaledButtonW * 5 / 2 && X < screenW - scaledButtonW * 3 / 2 && Y > screenH - scaledButtonH * 2 - 10 && Y < screenH - scaledButtonH - 10) {
					button20Pressed = true;
					int jodhiCall = 20;
					if (canCallJodhi(jodhiCall)) {
						myJodhiCall += 20;
						Toast.makeText(myContext, R.string.call_20, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(myContext, R.string.no_call_20, Toast.LENGTH_SHORT).show();
					}
				} else if (X > screenW - scaledButtonW* 3 / 2 && X < screenW - scaledButtonW / 2 && Y > screenH - scaledButtonH * 2 - 10 && Y < screenH - scaledButtonH - 10) {
					button30Pressed = true;
					int jodhiCall = 30;
					if (canCallJodhi(jodhiCall)) {
						myJodhiCall += 30;
						Toast.makeText(myContext, R.string.call_30, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(myContext, R.string.no_call_30, Toast.LENGTH_SHORT).show();
					}
				} else if (X > screenW - scaledButtonW * 5 / 2 && X < screenW - scaledButtonW * 3 / 2 && Y > screenH - scaledButtonH - 10 && Y < screenH - 10) {
					button40Pressed = true;
					int jodhiCall = 40;
					if (canCallJodhi(jodhiCall)) {
						myJodhiCall += 40;
						Toast.makeText(myContext, R.string.call_40, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(myContext, R.string.no_call_40, Toast.LENGTH_SHORT).show();
					}
				} else if (X > screenW - scaledButtonW * 3 / 2 && X < screenW - scaledButtonW / 2 && Y > screenH - scaledButtonH - 10 && Y < screenH - 10) {
					button50Pressed = true;
					int jodhiCall = 50;
					if (canCallJodhi(jodhiCall)) {
						myJodhiCall += 50;
						Toast.makeText(myContext, R.string.call_50, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(myContext, R.string.no_call_50, Toast.LENGTH_SHORT).show();
					}
				}
			}
			// Khanuck on the upper row and double on the lower row share one x band. Each is
			// ignored once the other has been pressed, so a round gets at most one of the two
			// calls.
			if (((myHandsWon + oppHandsWon) == 5) && !buttonDPressed) {
				if (X > screenW - scaledButtonW * 9 / 2 && X < screenW - scaledButtonW * 5 / 2 && Y > screenH - scaledButtonH * 2 - 10 && Y < screenH - scaledButtonH - 10) {
					buttonKPressed = true;
					Toast.makeText(myContext, R.string.call_khanuck, Toast.LENGTH_SHORT).show();
				}
			}
			if (((myHandsWon + oppHandsWon) == 5) && !buttonKPressed) {
				if (X > screenW - scaledButtonW * 9 / 2 && X < screenW - scaledButtonW * 5 / 2 && Y > screenH - scaledButtonH - 10 && Y < screenH - 10) {
					buttonDPressed = true;
					Toast.makeText(myContext, R.string.call_double, Toast.LENGTH_SHORT).show();
				}
			}
			// The four menu bands share the button's x span and are tested in order with growing
			// lower bounds, so each else-if catches only the band below the previous one. For
			// example, Y between h + 10 and 2h + 20 picks the khanuck lesson.
			if (tutMenu) {
				if (X > screenW / 2 - menuBasic.getWidth() / 2 && X < screenW / 2 + menuBasic.getWidth() / 2 && Y > 10 && Y < menuBasic.getHeight() + 10) {
					tutGeneral = true;
					tutGeneralPressed = true;
				} else if (X > screenW / 2 - menuBasic.getWidth() / 2 && X < screenW / 2 + menuBasic.getWidth() / 2 && Y > 10 && Y < menuBasic.getHeight() * 2 + 20) {
					tutKhanuck = true;
					tutKhanuckPressed = true;
				} else if (X > screenW / 2 - menuBasic.getWidth() / 2 && X < screenW / 2 + menuBasic.getWidth() / 2 && Y > 10 && Y < menuBasic.getHeight() * 3 + 30) {
					tutDouble = true;
					tutDoublePressed = true;
				} else if (X > screenW / 2 - menuBasic.getWidth() / 2 && X < screenW / 2 + menuBasic.getWidth() / 2 && Y > 10 && Y < menuBasic.getHeight() * 4 + 40) {
					tutThunee = true;
					tutThuneePressed = true;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves the drag anchor with the same offset as ACTION_DOWN; the values are drawn only
			// while movingCardIdx is set.
			movingX = X - (int)(30 * scale);
			movingY = Y - (int)(70 * scale);
			break;
		case MotionEvent.ACTION_UP:
			// Releasing over a lesson closes the menu, and showBeginTutDialog then deals and
			// starts the round.
			if (tutMenu) {
				if (tutGeneral) {
					tutMenu = false;
					tutGeneralPressed = false;
					showBeginTutDialog();
				} else if (tutKhanuck) {
					tutMenu = false;
					tutKhanuckPressed = false;
					showBeginTutDialog();
				} else if (tutDouble) {
					tutMenu = false;
					tutDoublePressed = false;
					showBeginTutDialog();
				} else if (tutThunee) {
					tutMenu = false;
					tutThuneePressed = false;
					showBeginTutDialog();
				}
			}
			// Releases every jodhi button; in the khanuck lesson, releasing the 50 button also
			// opens the next lesson step.
			if (button20Pressed) {
				button20Pressed = false;
			} if (button30Pressed) {
				button30Pressed = false;
			} if (button40Pressed) {
				button40Pressed = false;
			} if (button50Pressed) {
				button50Pressed = false;
				if (tutKhanuck) {
					showNextHandDialog();
				}
			}
			// A drop counts only within 100 density units of the centre, and only for a legal
			// card. The card must follow the led suit or lead the trick, or the hand must hold
			// nothing of the led suit (checkForValidPlay). The trump clause also needs
			// checkForValidPlay, because && binds before ||.
			if (movingCardIdx > -1 && X > screenW / 2 - scale * 100 && X < screenW / 2 + scale * 100 && Y > screenH / 2 - scale * 100 && Y < screenH / 2 + scale * 100
					&& (myHand.get(movingCardIdx).getSuit() == suitplayed || suitplayed == 0 //Has the same suit or first to play
					|| myHand.get(movingCardIdx).getSuit() == trump && checkForValidPlay() //trump card
					|| myHand.get(movingCardIdx).getSuit() != suitplayed && checkForValidPlay())) { //Different suit and player has no cards with the suit
				//On a thunee call the first card played sets the trump
				if (playingHand.isEmpty() && thuneeCall) {
					// On a thunee the user's first card fixes trump. If neither opponent holds
					// that suit, trumpless returns every card to the deck and thuneeCall is
					// cleared.
					trump = myHand.get(movingCardIdx).getSuit();
					trumpBitmap = myHand.get(movingCardIdx).getBitmap();
					if (checkIfTrumpless()) {
						trumpless();
						thuneeCall = false;
					}
				}
				//Determine cards played
				if (playingHand.isEmpty() || thuneeCall) {
					suitplayed = myHand.get(movingCardIdx).getSuit();
					if (suitplayed == trump) {
						rankPlayed = myHand.get(movingCardIdx).getRank() + 10;
					} else {
						rankPlayed = myHand.get(movingCardIdx).getRank();
					}
					iHaveHighestCard = true;
				} 
				// Example: a non-trump suit led at rank 5 gives rankPlayed 5, and a card of that
				// suit at rank 7 takes the trick at 7. A trump of rank 2 then scores 12 and takes
				// it, and a later led-suit card of rank 9 no longer wins because 9 < 12.
				if (myHand.get(movingCardIdx).getSuit() == suitplayed && myHand.get(movingCardIdx).getRank() > rankPlayed) {
					player2HasHighestCard = false;
					player1HasHighestCard = false;
					partnerHasHighestCard = false;
					iHaveHighestCard = true;
					rankPlayed = myHand.get(movingCardIdx).getRank();
				} 
				// The trump check uses rank + 10, so a trump takes the trick unless the current
				// winner is a stronger trump.
				if (myHand.get(movingCardIdx).getSuit() == trump && myHand.get(movingCardIdx).getRank() + 10 > rankPlayed) {
					player2HasHighestCard = false;
					player1HasHighestCard = false;
					partnerHasHighestCard = false;
					iHaveHighestCard = true;
					rankPlayed = myHand.get(movingCardIdx).getRank() + 10;
				}
				// The bitmap and the trick entry are read before myHand.remove. afterMyPlay runs
				// last so the computer seats see the updated trick.
				cardPlayed = true;
				cardPlayedBitmap = myHand.get(movingCardIdx).getBitmap();
				playingHand.add(myHand.get(movingCardIdx));
				myHand.remove(movingCardIdx);
				timeToCall = false;
				afterMyPlay();
			}
			// Cleared on every release, so an illegal or off-target drop returns the card to its
			// slot.
			movingCardIdx = -1;
			break;
		}
		invalidate();
		return true;
	}
	
	/**
	 * Builds an ad request registered for a test device and starts loading the interstitial
	 * created in init.
	 */
	private void requestNewInterstitial() { //Method for ads
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("YOUR_DEVICE_HASH")
		.build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Builds the 24-card deck from four groups of six ids, j + 100 * i for j = 102..107 (i = 2
	 * gives 302 to 307). Each card gets the drawable named card plus its id, scaled to card size.
	 */
	private void initCards() {
		for (int i = 0; i < 4; i++) {
			for (int j = 102; j < 108; j++) {
				int tempId = j + i * 100;
				Card tempCard = new Card(tempId);
				int resourceId = getResources().getIdentifier("card" + tempId, "drawable", myContext.getPackageName());
				Bitmap tempBitmap = BitmapFactory.decodeResource(myContext.getResources(), resourceId);
				scaledCardW = screenW / 11;
				scaledCardH = (int) (scaledCardW * 1.28);
				Bitmap scaledBitmap = Bitmap.createScaledBitmap(tempBitmap, scaledCardW, scaledCardH, false);
				tempCard.setBitmap(scaledBitmap);
				deck.add(tempCard);
			}
		}
	}
	
	/**
	 * Moves the card with the given id from deck to hand. initCards creates each id once, so at
	 * most one card moves, and an id no longer in deck moves nothing.
	 */
	private void dealCard(List<Card> hand, int id) {
		for (int i = 0; i < deck.size(); i++) {
			Card tempCard = deck.get(i);
			int tempId = tempCard.getId();
			if (tempId == id) {
				hand.add(tempCard);
				deck.remove(i);
			}
		}
	}
	
	/**
	 * First deal: four fixed cards per seat, chosen per lesson so each lesson starts from the same
	 * hands; the khanuck/general set and the thunee/double set differ in a few cards. Sorting
	 * afterwards sets the order onDraw shows.
	 */
	private void dealCards() {
		if (tutKhanuck || tutGeneral) {
			dealCard(myHand, 102);
			dealCard(myHand, 103);
			dealCard(myHand, 107);
			dealCard(myHand, 307);
			dealCard(player1Hand, 105);
			dealCard(player1Hand, 206);
			dealCard(player1Hand, 207);
			dealCard(player1Hand, 106);
			dealCard(partnerHand, 302);
			dealCard(partnerHand, 303);
			dealCard(partnerHand, 407);
			dealCard(partnerHand, 404);
			dealCard(player2Hand, 402);
			dealCard(player2Hand, 403);
			dealCard(player2Hand, 405);
			dealCard(player2Hand, 204);
		} else if (tutThunee || tutDouble) {
			dealCard(myHand, 102);
			dealCard(myHand, 103);
			dealCard(myHand, 107);
			dealCard(myHand, 106);
			dealCard(player1Hand, 105);
			dealCard(player1Hand, 206);
			dealCard(player1Hand, 207);
			dealCard(player1Hand, 203);
			dealCard(partnerHand, 302);
			dealCard(partnerHand, 303);
			dealCard(partnerHand, 407);
			dealCard(partnerHand, 404);
			dealCard(player2Hand, 402);
			dealCard(player2Hand, 403);
			dealCard(player2Hand, 405);
			dealCard(player2Hand, 204);
		}
		player1.sortHand(myHand);
		player1.sortHand(player1Hand);
		player1.sortHand(partnerHand);
		player1.sortHand(player2Hand);
	}//End dealCards()
	
	/**
	 * Picks the trump-holding seat from the scores and the current dealer. Both scores 0 counts as
	 * the first deal: player2 deals and the user holds trump. initNewBallGame zeroes both scores,
	 * so every lesson enters here. Later branches move the dealer one seat and either ask the user
	 * to outbid an opponent or let opponents call.
	 */
	private void whoIsDealer() {
		if ((myScore == 0) && (oppScore == 0)) { //Initial deal
			player2TurnDealer = true; //Start with deal for player2 (player to my left)
			myTrump = true;
			// The thunee lesson skips calling and goes straight to choosing trump.
			if (tutThunee) {
				showChooseTrumpDialog();
			} else {
				checkForCalls(); //Check for calls in deck
			}
		} else if (oppScore >= myScore && myScore >= 0 && player2TurnDealer || oppScore > myScore && myTurnDealer) { //It's player1 (to my right) trump
			player2TurnDealer = false;
			myTurnDealer = true;
			player1Trump = true;
			showAskToCallDialog();
		} else if (myScore >= oppScore && myScore > 0 && myTurnDealer || myScore > oppScore && player1TurnDealer) { //It's my partners trump
			myTurnDealer = false;
			player1TurnDealer = true;
			partnerTrump = true;
			checkForCalls();
		} else if (oppScore >= myScore && myScore > 0 && player1TurnDealer || oppScore > myScore && partnerTurnDealer) { //It's player2 (to my left trump)
			player1TurnDealer = false;
			partnerTurnDealer = true;
			player2Trump = true;
			showAskToCallDialog();
		} else if (myScore >= oppScore && myScore > 0 && partnerTurnDealer || myScore > oppScore && player2TurnDealer) { //It's my trump
			partnerTurnDealer = false;
			player2TurnDealer = true;
			myTrump = true;
			checkForCalls();
		}
	}//End whoIsDealer

	/**
	 * Lets the opponents outbid when the user's team holds trump: player1 is asked first, then
	 * player2, each against the current bid. A call raises trumpCall by 10, moves trump to the
	 * caller and opens a dialog where the user must call back. Without a call, determineTrump
	 * continues; if an opponent already holds trump, nothing happens.
	 */
	private void checkForCalls() {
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
			} else if(player1.checkForCall(player2Hand, trumpCall)) {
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
	}//End checkForCalls method
	
	/**
	 * Finishes trump selection for whichever seat holds it: the user picks through a dialog, a
	 * computer seat through player1.chooseTrump. For a computer pick other than 500, the marker
	 * shows the last card of that suit in the seat's first four cards, because dealCards2 deals
	 * the other two only afterwards.
	 */
	private void determineTrump() {
		if (myTrump) {
			showChooseTrumpDialog();			
		} else if (player1Trump) {
			trump = player1.chooseTrump(player1Hand);
			if (trump != 500) {
				for (int i = 0; i < player1Hand.size(); i++) {
					int tempSuit = player1Hand.get(i).getSuit();
					if (tempSuit == trump) {
						trumpBitmap = player1Hand.get(i).getBitmap();
					}
				}
			}
			dealCards2();
			showThuneeCallDialog();
		} else if (partnerTrump) {
			trump = player1.chooseTrump(partnerHand);
			if (trump != 500) {
				for (int i = 0; i < partnerHand.size(); i++) {
					int tempSuit = partnerHand.get(i).getSuit();
					if (tempSuit == trump) {
						trumpBitmap = partnerHand.get(i).getBitmap();
					}
				}
			}
			dealCards2();
			showThuneeCallDialog();
		} else if (player2Trump) {
			trump = player1.chooseTrump(player2Hand);
			if (trump != 500) {
				for (int i = 0; i < player2Hand.size(); i++) {
					int tempSuit = player2Hand.get(i).getSuit();
					if (tempSuit == trump) {
						trumpBitmap = player2Hand.get(i).getBitmap();
					}
				}
			}
			dealCards2();
			showThuneeCallDialog();
		}
	}
	
	/**
	 * Second deal: two more fixed cards per seat, which brings every hand to six and, with the
	 * first deal, places all 24 ids.
	 */
	private void dealCards2() {
		if (tutKhanuck || tutGeneral) {
			dealCard(myHand, 202);
			dealCard(myHand, 203);
			dealCard(player1Hand, 406);
			dealCard(player1Hand, 304);
			dealCard(partnerHand, 305);
			dealCard(partnerHand, 104);
			dealCard(player2Hand, 306);
			dealCard(player2Hand, 205);
		} else if (tutThunee || tutDouble) {
			dealCard(myHand, 406);
			dealCard(myHand, 307);
			dealCard(player1Hand, 202);
			dealCard(player1Hand, 304);
			dealCard(partnerHand, 305);
			dealCard(partnerHand, 104);
			dealCard(player2Hand, 306);
			dealCard(player2Hand, 205);
		}
		// Trump 500 ("Last Card") takes the suit of the last card dealt to me, before sorting.
		if (trump == 500 && myTrump) {
			trump = myHand.get(myHand.size() - 1).getSuit();
			trumpBitmap = myHand.get(myHand.size() - 1).getBitmap();
		}
		player1.sortHand(myHand);
		player1.sortHand(player1Hand);
		player1.sortHand(partnerHand);
		player1.sortHand(player2Hand);
	}
	
	/**
	 * True when the user holds a card of the chosen trump suit, or when Last Card (500) is chosen
	 * with a non-empty hand. It runs before dealCards2, so only the first four cards count; an
	 * empty hand returns false.
	 */
	private boolean checkForValidTrump() {
		boolean canTrump = false;
		for (int i = 0; i < myHand.size(); i++) {
			int tempSuit = myHand.get(i).getSuit();
			if (trump == tempSuit || trump == 500) {
				canTrump = true;
			}
		}
		return canTrump;
	}
	
	/**
	 * True when the hand has no card of the led suit, so the user may discard or trump; an empty
	 * hand also returns true.
	 */
	private boolean checkForValidPlay() {
		boolean canPlayOtherCard = true;
		for (int i = 0; i < myHand.size(); i++) {
			int tempSuit = myHand.get(i).getSuit();
			if (tempSuit == suitplayed) {
				canPlayOtherCard = false;
			}
		}
		return canPlayOtherCard;
	}

	/**
	 * Checks whether the team facing the trump holders has no trump. For the user's team holding
	 * trump it scans player1 and player2; otherwise it scans the user and partner. Returns true
	 * only when neither scanned hand holds the suit, and also when no trump flag is set, since
	 * both markers start true.
	 */
	private boolean checkIfTrumpless() {
		boolean trumpless = false;
		boolean notrump1 = true;
		boolean notrump2 = true;
		if (myTrump || partnerTrump){
			for (int i = 0; i < player1Hand.size(); i++) {
				int tempSuit = player1Hand.get(i).getSuit();
				if (tempSuit == trump) {
					notrump1 = false;
				}
			}
			for (int i = 0; i < player2Hand.size(); i++) {
				int tempSuit = player2Hand.get(i).getSuit();
				if (tempSuit == trump) {
					notrump2 = false;
				}
			}
		} else if (player1Trump || player2Trump) {
			for (int i = 0; i < myHand.size(); i++) {
				int tempSuit = myHand.get(i).getSuit();
				if (tempSuit == trump) {
					notrump1 = false;
				}
			}
			for (int i = 0; i < partnerHand.size(); i++) {
				int tempSuit = partnerHand.get(i).getSuit();
				if (tempSuit == trump) {
					notrump2 = false;
				}
			}
		}
		if (notrump1 && notrump2) {
			trumpless = true;
		}
		return trumpless;
	}

	/**
	 * Voids the deal by pouring every hand through playingHand back into deck, leaving all hands
	 * and the trick empty.
	 */
	private void trumpless() {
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
	}

	/**
	 * Allows a jodhi press only while the running total stays within what
	 * player1.checkForJodhiCall finds for the current trump. With 50 available, 20 and then 30 are
	 * accepted (50 <= 50), but a further 20 is refused (70 > 50).
	 */
	private boolean canCallJodhi(int jodhiCall) {
		boolean canCall = false;
		int possibleJodhi = player1.checkForJodhiCall(myHand, trump);
		if (myJodhiCall + jodhiCall <= possibleJodhi) {
			canCall =  true;
		}
		return canCall;
	}

	/**
	 * Passes control on after the user's card: a fourth card ends the trick, otherwise the seats
	 * after the user play in whosePlay. myTurn is cleared on both paths so no second card can be
	 * dragged meanwhile.
	 */
	private void afterMyPlay() {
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
	 * Plays the computer seats in table order player1, partner, player2 within one call until the
	 * trick has four cards or comes back to the user. A seat plays player2.makePlay's card when
	 * its teammate holds the trick (for the partner only outside a thunee), thuneeAI's during a
	 * thunee, and player1.makePlay's otherwise. The card is scored by the same rules as the
	 * user's.
	 */
	private void whosePlay() {
		int tempPlay;
		if (player1Turn) {
			if (player2HasHighestCard) {
				tempPlay = player2.makePlay(player1Hand, suitplayed, rankPlayed, trump);
			} else if (thuneeCall) {
				tempPlay = thuneeAI.opponentsPlay(player1Hand, suitplayed, rankPlayed, trump);
			} else {
				tempPlay = player1.makePlay(player1Hand, suitplayed, rankPlayed, trump);
			}
			// If no card matches the returned id, nothing joins the trick and the turn still
			// passes on.
			for (int i = 0; i < player1Hand.size(); i++) {
				Card tempCard = player1Hand.get(i);
				if (tempPlay == tempCard.getId()) {
					// A seat leading after winning the previous trick sets the led suit and
					// starting strength.
					if (playingHand.isEmpty()) {
						suitplayed = player1Hand.get(i).getSuit();
						if (suitplayed == trump) {
							rankPlayed = player1Hand.get(i).getRank() + 10;
						} else {
							rankPlayed = player1Hand.get(i).getRank();
						}
						player1HasHighestCard = true;
					} 
					if (player1Hand.get(i).getSuit() == suitplayed && player1Hand.get(i).getRank() > rankPlayed) {
						iHaveHighestCard = false;
						player2HasHighestCard = false;
						partnerHasHighestCard = false;
						player1HasHighestCard = true;
						rankPlayed = player1Hand.get(i).getRank();
					} 
					if (player1Hand.get(i).getSuit() == trump && player1Hand.get(i).getRank() + 10 > rankPlayed) {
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
			// A fourth card closes the trick here when the partner led.
			if (playingHand.size() == 4) {
				endHand();
			} else {
				partnerTurn = true;
			}
		}
		if (partnerTurn) {
			if (iHaveHighestCard && !thuneeCall) {
				tempPlay = player2.makePlay(partnerHand, suitplayed, rankPlayed, trump);
			} else if (thuneeCall) {
				tempPlay = thuneeAI.partnerPlay(partnerHand, suitplayed, rankPlayed, trump);
			} else {
				tempPlay = player1.makePlay(partnerHand, suitplayed, rankPlayed, trump);
			}
			for (int i = 0; i < partnerHand.size(); i++) {
				Card tempCard = partnerHand.get(i);
				if (tempPlay == tempCard.getId()) {
					if (playingHand.isEmpty()) {
						suitplayed = partnerHand.get(i).getSuit();
						if (suitplayed == trump) {
							rankPlayed = partnerHand.get(i).getRank() + 10;
						} else {
							rankPlayed = partnerHand.get(i).getRank();
						}
						partnerHasHighestCard = true;
					} 
					if (partnerHand.get(i).getSuit() == suitplayed && partnerHand.get(i).getRank() > rankPlayed) {
						player1HasHighestCard = false;
						player2HasHighestCard = false;
						iHaveHighestCard = false;
						partnerHasHighestCard = true;
						rankPlayed = partnerHand.get(i).getRank();
					} 
					if (partnerHand.get(i).getSuit() == trump && partnerHand.get(i).getRank() + 10 > rankPlayed) {
						player1HasHighestCard = false;
						player2HasHighestCard = false;
						iHaveHighestCard = false;
						partnerHasHighestCard = true;
						rankPlayed = partnerHand.get(i).getRank() + 10;
					}
					partnerPlayed = true;
					partnerPlayedBitmap = partnerHand.get(i).getBitmap();
					playingHand.add(partnerHand.get(i));
					partnerHand.remove(i);
				}
			}
			partnerTurn = false;
			// The partner closes the trick when player2 led.
			if (playingHand.size() == 4) {
				endHand();
			} else {
				player2Turn = true;
			}
		}
		if (player2Turn) {
			if (player1HasHighestCard) {
				tempPlay = player2.makePlay(player2Hand, suitplayed, rankPlayed, trump);
			} else if (thuneeCall) {
				tempPlay = thuneeAI.opponentsPlay(player2Hand, suitplayed, rankPlayed, trump);
			} else {
				tempPlay = player1.makePlay(player2Hand, suitplayed, rankPlayed, trump);
			}
			for (int i = 0; i < player2Hand.size(); i++) {
				Card tempCard = player2Hand.get(i);
				if (tempPlay == tempCard.getId()) {
					if (playingHand.isEmpty()) {
						suitplayed = player2Hand.get(i).getSuit();
						if (suitplayed == trump) {
							rankPlayed = player2Hand.get(i).getRank() + 10;
						} else {
							rankPlayed = player2Hand.get(i).getRank();
						}
						player2HasHighestCard = true;
					} 
					if (player2Hand.get(i).getSuit() == suitplayed && player2Hand.get(i).getRank() > rankPlayed) {
						partnerHasHighestCard = false;
						player1HasHighestCard = false;
						iHaveHighestCard = false;
						player2HasHighestCard = true;
						rankPlayed = player2Hand.get(i).getRank();
					} 
					if (player2Hand.get(i).getSuit() == trump && player2Hand.get(i).getRank() + 10 > rankPlayed) {
						partnerHasHighestCard = false;
						player1HasHighestCard = false;
						iHaveHighestCard = false;
						player2HasHighestCard = true;
						rankPlayed = player2Hand.get(i).getRank() + 10;
					}
					player2Played = true;
					player2PlayedBitmap = player2Hand.get(i).getBitmap();
					playingHand.add(player2Hand.get(i));
					player2Hand.remove(i);
				}
			}
			player2Turn = false;
			// player2 closes the trick when the user led. During a thunee the user always leads,
			// so this card is the fourth and playThunee scores the trick; otherwise the turn
			// returns to the user.
			if (playingHand.size() == 4 && !thuneeCall) {
				endHand();
			} else {
				if (thuneeCall) {
					playThunee();
				} else {
					myTurn = true;
					// Lesson hints appear when the user's team has won one trick in the double
					// lesson or two in the khanuck lesson.
					if ((myHandsWon == 1 && tutDouble) || (myHandsWon == 2 && tutKhanuck)) {
						showNextHandDialog();
					}
				}
			}
		}
		invalidate();
	}

	/**
	 * Scores a finished round. The team without trump counts its card points into scoreInHand. A
	 * trump call by the trump holders and the defenders' own jodhi raise that count, the trump
	 * holders' jodhi lowers it, and the last trick moves it by 10. The first matching branch then
	 * gives 1 to 6 game points to one team.
	 */
	private void countHands() {
		int myScoreHand = 0;
		int oppScoreHand = 0;
		// The user's team holds trump: scoreInHand is the opponents' count and myScoreHand the
		// user's team's.
		if (myTrump || partnerTrump) {
			for (int i = 0; i < oppCardsWon.size(); i++) {
				scoreInHand += oppCardsWon.get(i).getScoreValue();
			}
			for (int i = 0; i < myCardsWon.size(); i++) {
				myScoreHand += myCardsWon.get(i).getScoreValue();
			}
			if (iCalled) {
				scoreInHand += trumpCall;
			}
			if (myJodhiCall > 0 || partnerJodhiCall > 0) {
				scoreInHand -= myJodhiCall;
				scoreInHand -= partnerJodhiCall;
			}
			if (player1JodhiCall > 0 || player2JodhiCall > 0) {
				scoreInHand += player1JodhiCall;
				scoreInHand += player2JodhiCall;
			}
			if (oppLastHand) {
				scoreInHand += 10;
			} else if (myLastHand) {
				scoreInHand -= 10;
			}
			// Branches are checked in order. Example: opponents' cards 60, a user call adds 10,
			// the user's 20 jodhi subtracts and the opponents' last trick adds 10, giving 60. With
			// no khanuck or double, myScoreHand not negative and opponents holding 1 to 5 tricks,
			// only the last branch matches (0 < 60 < 105), giving the user's team 1.
			if (oppHandsWon == 0 && buttonDPressed) { //Checks for double game
				myScore++;
				myScore++;
				iWon = true;
			} else if (oppHandsWon > 0 && buttonDPressed) {
				oppScore++;
				oppScore++;
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand >= 0 && buttonKPressed) { //Check for khanuck game and sun game
				// With khanuck pressed, the opponents gain 4 if their count is 0 or more; the
				// user's team gains 3 if it is negative and they took a trick.
				oppScore++;
				oppScore++;
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand < 0 && buttonKPressed && oppHandsWon > 0) {
				myScore++;
				myScore++;
				myScore++;
				iWon = true;
			} else if (scoreInHand < 0 && !buttonKPressed && !buttonDPressed) {
				myScore++;
				iWon = true;
			} else if (myScoreHand < 0 && myHandsWon > 0 && (player1JodhiCall > 0 || player2JodhiCall > 0)) {
				oppScore++;
				oppScore++;
				oppScore++;
				Toast.makeText(myContext, "You score is " + myScoreHand + " , Opponents called Khanuck", Toast.LENGTH_LONG).show();
				oppWon = true;
			} else if (oppHandsWon == 6 && !iCalled) {
				// All six tricks to the opponents score 2 for them, or 4 when the user had called.
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (oppHandsWon == 6 && iCalled) {
				oppScore++;
				oppScore++;
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand >= 105 && oppHandsWon < 6 && !iCalled) {
				// Reaching 105 points gives the opponents 1, or 2 against a user's call.
				oppScore++;
				oppWon = true;
			} else if (scoreInHand >= 105 && oppHandsWon < 6 && iCalled) {
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand < 105 && scoreInHand > 0 && oppHandsWon > 0) {
				myScore++;
				iWon = true;
			}
			// The raw counts are kept for the end-of-round dialog before endBallGame zeroes
			// scoreInHand.
			oppScoreText = scoreInHand;
			myScoreText = myScoreHand;
		} else if (player1Trump || player2Trump) {
			// Opponents hold trump: the roles swap, so scoreInHand counts the user's team's cards
			// and must reach 105, while oppScoreHand is the opponents' count used by the khanuck
			// checks.
			for (int i = 0; i < myCardsWon.size(); i++) {
				scoreInHand += myCardsWon.get(i).getScoreValue();
			}
			for (int i = 0; i < oppCardsWon.size(); i++) {
				oppScoreHand += oppCardsWon.get(i).getScoreValue();
			}
			if (player1Called || player2Called) {
				scoreInHand += trumpCall;
			}
			if (player1JodhiCall > 0 || player2JodhiCall > 0) {
				scoreInHand -= player1JodhiCall;
				scoreInHand -= player2JodhiCall;
			}
			if (myJodhiCall > 0 || partnerJodhiCall > 0) {
				scoreInHand += myJodhiCall;
				scoreInHand += partnerJodhiCall;
			}
			if (myLastHand) {
				scoreInHand += 10;
			} else if (oppLastHand) {
				scoreInHand -= 10;
			}
			// A double here is won only by taking all six tricks: 2 without an opposing call, 4
			// with one. Losing any trick with double pressed gives the opponents 4.
			if (myHandsWon == 6 && (!player1Called && !player2Called) && buttonDPressed) { //Checks for double game
				myScore++;
				myScore++;
				iWon = true;
			} else if (myHandsWon < 6 && buttonDPressed) {
				oppScore++;
				oppScore++;
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (myHandsWon == 6 && (!player1Called && !player2Called) && !buttonDPressed) {
				myScore++;
				iWon = true;
			} else if (myHandsWon == 6 && (player1Called || player2Called) && buttonDPressed) {
				myScore++;
				myScore++;
				myScore++;
				myScore++;
				iWon = true;
			} else if (myHandsWon == 6 && (player1Called || player2Called) && !buttonDPressed) {
				myScore++;
				myScore++;
				iWon = true;
			} else if (myHandsWon == 0) {
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand < 0 && myHandsWon > 0) {
				oppScore++;
				oppScore++;
				oppScore++;
				Toast.makeText(myContext, "You score is " + scoreInHand + " , Opponents called Khanuck", Toast.LENGTH_LONG).show();
				oppWon = true;
			} else if (oppScoreHand < 0 && oppHandsWon > 0 && buttonKPressed && (!player1Called && !player2Called)) { //Check for khanuck and sun game
				// Khanuck with the opponents holding trump pays 3, or 6 if they had called, when
				// their count is negative after taking a trick; otherwise they gain 4.
				myScore++;
				myScore++;
				myScore++;
				iWon = true;
			} else if (oppScoreHand < 0 && oppHandsWon > 0 && buttonKPressed && (player1Called || player2Called)) {
				myScore++;
				myScore++;
				myScore++;
				myScore++;
				myScore++;
				myScore++;
				iWon = true;
			} else if (oppScoreHand >= 0 && buttonKPressed) {
				oppScore++;
				oppScore++;
				oppScore++;
				oppScore++;
				oppWon = true;
			} else if (scoreInHand >= 105 && !player1Called && !player2Called) {
				myScore++;
				iWon = true;
			} else if (scoreInHand >= 105 && (player1Called || player2Called)) {
				myScore++;
				myScore++;
				iWon = true;
			} else if (scoreInHand < 105 && myHandsWon > 0) {
				oppScore++;
				oppWon = true;
			}
			oppScoreText = oppScoreHand;
			myScoreText = scoreInHand;
		}
	}
	
	/**
	 * Loads five red and five black score images named by index 0 to 4 and scales them to 2 * 0.91
	 * card widths by 2 * 0.83 card heights, so 100 x 128 px cards give 182 x 212 px images.
	 * Appending keeps list index equal to the score shown, so it must run once, which
	 * onSizeChanged ensures.
	 */
	private void scoreBitmap() {
		for (int i = 0; i < 5; i++) {
			int redResourceId = getResources().getIdentifier("red" + i, "drawable", myContext.getPackageName());
			int blackResourceId = getResources().getIdentifier("black" + i, "drawable", myContext.getPackageName());
			Bitmap redBitmap = BitmapFactory.decodeResource(myContext.getResources(), redResourceId);
			Bitmap blackBitmap = BitmapFactory.decodeResource(myContext.getResources(), blackResourceId);
			scaledScoreW = (int) (scaledCardW * 2 * 0.91);
			scaledScoreH = (int) (scaledCardH * 2 * 0.83);
			Bitmap scaledRedBitmap = Bitmap.createScaledBitmap(redBitmap, scaledScoreW, scaledScoreH, false);
			Bitmap scaledBlackBitmap = Bitmap.createScaledBitmap(blackBitmap, scaledScoreW, scaledScoreH, false);
			myScoreBitmap.add(scaledRedBitmap);
			oppScoreBitmap.add(scaledBlackBitmap);
		} //End for loop
	}

	/**
	 * Closes a trick: the team with the highest-card flag takes all four cards and one trick. The
	 * last trick ends the round through endBallGame. Either team's first trick opens a jodhi
	 * chance, for the opponents or for the user and partner. Other tricks go to the next-hand
	 * dialog, or straight to initNextHand at the khanuck lesson's second won trick.
	 */
	private void endHand() {
		if (iHaveHighestCard || partnerHasHighestCard) {
			myCardsWon.addAll(playingHand);
			myHandsWon++;
		} else if (player1HasHighestCard || player2HasHighestCard) {
			oppCardsWon.addAll(playingHand);
			oppHandsWon++;
		}
		// All four hands empty means the sixth trick was just played; its winner gets the
		// last-hand bonus in countHands.
		if ((myHand.isEmpty() && player1Hand.isEmpty()) && (partnerHand.isEmpty() && player2Hand.isEmpty())) {
			if (iHaveHighestCard || partnerHasHighestCard) {
				myLastHand = true;
			} else if (player1HasHighestCard || player2HasHighestCard) {
				oppLastHand = true;
			}
			endBallGame();
		} else if (oppHandsWon == 1 && (player1HasHighestCard || player2HasHighestCard)) {
			playingHand.clear();
			jodhiCall();
		} else if (myHandsWon == 1 && (iHaveHighestCard || partnerHasHighestCard)) {
			playingHand.clear();
			// The partner's jodhi is declared at once, and timeToCall opens the user's buttons for
			// the next touches.
			partnerJodhiCall = player1.checkForJodhiCall(partnerHand, trump);
			timeToCall = true;
			if (partnerJodhiCall > 0) {
				showJodhiCallDialog();
			} else {
				showNextHandDialog();
			}	
		} else {
			playingHand.clear();
			// At the khanuck lesson's second won trick, the next trick starts without a dialog.
			if (myHandsWon == 2 && tutKhanuck) {
				initNextHand();
			} else {
				showNextHandDialog();
			}
		}
	}//End endHand()

	/**
	 * Works out the opponents' jodhi from their hands and trump; if either declares, the dialog
	 * announces it, otherwise play moves on.
	 */
	private void jodhiCall() {
		player1JodhiCall = player1.checkForJodhiCall(player1Hand, trump);
		player2JodhiCall = player1.checkForJodhiCall(player2Hand, trump);
		if (player1JodhiCall > 0 || player2JodhiCall > 0) {
			showJodhiCallDialog();
		} else {
			playingHand.clear();
			showNextHandDialog();
		}
	}

	/**
	 * Resets the trick state and lets the previous trick's winner lead. The user gets myTurn,
	 * while a computer winner plays at once through whosePlay, which continues round the table.
	 * Only the winner's flag needs clearing here, because taking the trick cleared the other
	 * three.
	 */
	private void initNextHand() {
		cardPlayed = false;
		player1Played = false;
		partnerPlayed = false;
		player2Played = false;
		suitplayed = 0;
		rankPlayed = 0;
		if (iHaveHighestCard) {
			iHaveHighestCard = false;
			myTurn = true;
		} else if (player1HasHighestCard) {
			player1Turn = true;
			player1HasHighestCard = false;
			whosePlay();
		} else if (partnerHasHighestCard) {
			partnerTurn = true;
			partnerHasHighestCard = false;
			whosePlay();
		} else if (player2HasHighestCard) {
			player2Turn = true;
			player2HasHighestCard = false;
			whosePlay();
		}
	}

	/**
	 * Ends a round. countHands runs while the round's calls and bids are still set, so it must
	 * come before the resets below. The next dialog appears only while both game scores are under
	 * 12, and the general lesson explains card values first.
	 */
	private void endBallGame() {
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
		if (myScore < 12 && oppScore < 12) {
			if (tutGeneral) {
				showCardScoreDialog();
			} else {
				showNextGameDialog();
			}
		}
	}

	/**
	 * Returns to the lesson menu. It zeroes tricks, scores, calls and flags, puts the won cards
	 * back into deck so all 24 are there for the next deal, and clears the lesson choice.
	 */
	private void initNewBallGame() {
		myHandsWon = 0;
		oppHandsWon = 0;
		suitplayed = 0;
		rankPlayed = 0;
		myScore = 0;
		oppScore = 0;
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
		deck.addAll(myCardsWon);
		deck.addAll(oppCardsWon);
		myCardsWon.clear();
		oppCardsWon.clear();
		tutGeneral = false;
		tutKhanuck = false;
		tutThunee = false;
		tutDouble = false;
		tutMenu = true;
	}
	
	/**
	 * Scores each thunee trick, since endHand is skipped during a thunee. Winning with cards left
	 * lets the user lead again, and losing any trick voids the deal and gives the opponents 4.
	 * Winning the final trick gives the user 4. Played cards stay in playingHand between won
	 * tricks until a final branch returns them to deck.
	 */
	private void playThunee() {
		if (myHand.size() > 0 && iHaveHighestCard == true) {
			suitplayed = 0;//First player always gets to set suit being played
			rankPlayed = 0;
			myTurn = true;
			// myHandsWon is counted here, and it picks the thunee lesson text that
			// showNextHandDialog shows.
			myHandsWon++;
			showNextHandDialog();
		} else if (myHand.size() > 0 && iHaveHighestCard == false) {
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
		} else if (myHand.isEmpty() && iHaveHighestCard == true) {
			myScore++;
			myScore++;
			myScore++;
			myScore++;
			deck.addAll(playingHand);
			playingHand.clear();
			thuneeCall = false;
			iWon = true;
			showEndThuneeCallDialog();
		} else if (myHand.isEmpty() && iHaveHighestCard == false) {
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
	 * First dialog of a lesson, pinned to the bottom and not cancelable; its text depends on the
	 * lesson flag. OK deals the first cards and starts trump selection through whoIsDealer.
	 */
	private void showBeginTutDialog() {
		final Dialog beginTutDialog = new Dialog(myContext);
		beginTutDialog.setCancelable(false);
		beginTutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		beginTutDialog.setContentView(R.layout.next_hand_dialog);
		Window window = beginTutDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		TextView tutText = (TextView) beginTutDialog.findViewById(R.id.text_hand_dialog);
		if (tutKhanuck) {
			tutText.setText(R.string.tut_khanuck_begin);
		} else if (tutDouble) {
			tutText.setText(R.string.tut_double_begin);
		} else if (tutThunee) {
			tutText.setText(R.string.tut_thunee_begin);
		} else if (tutGeneral) {
			tutText.setText(R.string.tut_general);
		}
		Button okayButton = (Button)beginTutDialog.findViewById(R.id.okayButton);
		okayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				beginTutDialog.dismiss();
				dealCards();
				whoIsDealer();
				invalidate();
			}
		});
		beginTutDialog.show();
	}
	
	/**
	 * Asks the user to call over an opponent holding trump. Only Yes proceeds: it raises trumpCall
	 * by 10 and moves trump to the user. No only shows a toast, and the dialog cannot be
	 * cancelled, so it stays open.
	 */
	private void showAskToCallDialog() {
		final Dialog askToCallDialog = new Dialog(myContext);
		askToCallDialog.setCancelable(false);
		askToCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		askToCallDialog.setContentView(R.layout.ask_call_thunee);	
		Window window = askToCallDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		TextView askToCallText = (TextView)askToCallDialog.findViewById(R.id.thunee_quest);
		askToCallText.setText(R.string.call_trump);
		Button yesButton = (Button)askToCallDialog.findViewById(R.id.yesButton);
		yesButton.setText(R.string.yes_call_button);
		yesButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				askToCallDialog.dismiss();
				iCalled = true;
				trumpCall += 10;
				myTrump = true;
				player1Trump = false;
				player2Trump = false;
				determineTrump();
			}
		});
		Button noButton = (Button) askToCallDialog.findViewById(R.id.noButton);
		noButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(myContext, R.string.please_click, Toast.LENGTH_SHORT).show();
			}
		});
		askToCallDialog.show();
	}
	
	/**
	 * Announces an opponent's call. Yes outbids by another 10 and gives the user trump; the
	 * general lesson then goes straight to picking trump, while other lessons let the opponents
	 * call again through checkForCalls. No only shows a toast.
	 */
	private void showOtherPlayersCallDialog() {
		final Dialog otherPlayersCallDialog = new Dialog(myContext);
		otherPlayersCallDialog.setCancelable(false);
		otherPlayersCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		otherPlayersCallDialog.setContentView(R.layout.ask_call_thunee);	
		Window window = otherPlayersCallDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		TextView askToCallText = (TextView)otherPlayersCallDialog.findViewById(R.id.thunee_quest);
		if (tutGeneral && (player1Called || player2Called)) {
			askToCallText.setText(R.string.tut_general_trump);
		} else if (player1Called) {
			// The message joins the caller's name, the call text, the current bid and a closing
			// text.
			askToCallText.setText("Player 1 " + getResources().getString(R.string.call_trump_opp11) + " " + trumpCall + " " + getResources().getString(R.string.tut_general_trump1));
		} else if (player2Called) {
			askToCallText.setText("Player 2 " + getResources().getString(R.string.call_trump_opp11) + " " + trumpCall + " " + getResources().getString(R.string.tut_general_trump1));
		}
		Button yesButton = (Button)otherPlayersCallDialog.findViewById(R.id.yesButton);
		yesButton.setText(R.string.yes_call_button);
		yesButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				otherPlayersCallDialog.dismiss();
				iCalled = true;
				player1Called = false;
				partnerCalled = false;
				player2Called = false;
				trumpCall += 10;
				myTrump = true;
				player1Trump = false;
				player2Trump = false;
				if (tutGeneral) {
					determineTrump();
				} else {
					checkForCalls();
				}
			}
		});
		Button noButton = (Button) otherPlayersCallDialog.findViewById(R.id.noButton);
		noButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(myContext, R.string.please_click, Toast.LENGTH_SHORT).show();
			}
		});
		otherPlayersCallDialog.show();
	}
	
	/**
	 * Lets the user pick trump from a spinner: position p gives (p + 1) * 100, so position 2 gives
	 * 300 (Hearts) and position 4 gives 500 (Last Card). A suit the user does not hold only shows
	 * a toast and keeps the dialog open. A valid pick sets the marker, deals the second cards and
	 * starts play; outside the thunee lesson, player1 leads.
	 */
	private void showChooseTrumpDialog() {
		final Dialog chooseSuitDialog = new Dialog(myContext);
		chooseSuitDialog.setCancelable(false);
		chooseSuitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chooseSuitDialog.setContentView(R.layout.choose_trump_dialog);
		Window window = chooseSuitDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.TOP;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		final Spinner suitSpinner = (Spinner) chooseSuitDialog.findViewById(R.id.suitSpinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(myContext, R.array.suits, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		suitSpinner.setAdapter(adapter);
		Button okButton = (Button) chooseSuitDialog.findViewById(R.id.okButton);
		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				trump = (suitSpinner.getSelectedItemPosition() + 1) * 100;
				String strTrump = "";
				if (trump == 100) {
					strTrump = "Diamonds";
				} else if (trump == 200) {
					strTrump = "Clubs";
				} else if (trump == 300) {
					strTrump = "Hearts";
				} else if (trump == 400) {
					strTrump = "Spades";
				} else if (trump == 500) {
					strTrump = "Last Card";
				}
				if (checkForValidTrump()) {
					chooseSuitDialog.dismiss();
					// The marker comes from the user's first four cards, before dealCards2;
					// dealCards2 sets Last Card's marker itself.
					if (trump != 500) {
						for (int i = 0; i < myHand.size(); i++) {
							int tempSuit = myHand.get(i).getSuit();
							if (tempSuit == trump) {
								trumpBitmap = myHand.get(i).getBitmap();
							}
						}
					}
					dealCards2();
					if (tutThunee) {
						showThuneeCallDialog();
					} else if (tutDouble || tutKhanuck || tutGeneral) {
						player1Turn = true;
						whosePlay();
						showNextHandDialog();
					} else if (player2Trump){
						myTurn = true;
					} else if (myTrump) {
						player1Turn = true;
						whosePlay();
					} else if (player1Trump) {
						partnerTurn = true;
						whosePlay();
					} else if (partnerTrump) {
						player2Turn = true;
						whosePlay();
					}
					Toast.makeText(myContext, getResources().getString(R.string.trump_chose) + " " + strTrump, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(myContext, getResources().getString(R.string.trump_chose1) + " " + strTrump + getResources().getString(R.string.trump_chose2), Toast.LENGTH_SHORT).show();
				}
				invalidate();
			}
		});
		chooseSuitDialog.show();
	}
	
	/**
	 * Shows the next lesson step or announces the trick winner. OK may only dismiss, leaving the
	 * user free to play: in early double and khanuck steps, the khanuck step at two tricks, and
	 * the general lesson before its first trick. After the general lesson's first trick it adds
	 * the jodhi explanation. Otherwise it calls initNextHand so the trick winner leads.
	 */
	private void showNextHandDialog() {
		final Dialog nextHandDialog = new Dialog(myContext);
		nextHandDialog.setCancelable(false);
		nextHandDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nextHandDialog.setContentView(R.layout.next_hand_dialog);	
		Window window = nextHandDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		TextView endHandText = (TextView)nextHandDialog.findViewById(R.id.text_hand_dialog);
		if (tutThunee) {
			if (myHandsWon == 1) {
				endHandText.setText(R.string.tut_thunee_1);
			} else if (myHandsWon == 2) {
				endHandText.setText(R.string.tut_thunee_2);
			} else if (myHandsWon == 3) {
				endHandText.setText(R.string.tut_thunee_3);
			} else if (myHandsWon == 4) {
				endHandText.setText(R.string.tut_thunee_4);
			} else if (myHandsWon == 5) {
				endHandText.setText(R.string.tut_thunee_5);
			}
		} else if (tutDouble) {
			if (myTurn && myHandsWon == 0) {
				endHandText.setText(R.string.tut_double_1);
			} else if (myTurn && myHandsWon == 1) {
				endHandText.setText(R.string.tut_double_2);
			} else if (myHandsWon == 2) {
				endHandText.setText(R.string.tut_double_3);
			} else if (myHandsWon == 3) {
				endHandText.setText(R.string.tut_double_4);
			} else if (myHandsWon == 4) {
				endHandText.setText(R.string.tut_double_5);
			} else if (myHandsWon == 5) {
				endHandText.setText(R.string.tut_double_6);
			}
		} else if (tutKhanuck) {
			if (myTurn && myHandsWon == 0) {
				endHandText.setText(R.string.tut_khanuck_1);
			} else if (myTurn && myHandsWon == 1) {
				endHandText.setText(R.string.tut_khanuck_2);
			} else if (myTurn && myHandsWon == 2) {
				endHandText.setText(R.string.tut_khanuck_3);
			} else if (myHandsWon == 3) {
				endHandText.setText(R.string.tut_khanuck_4);
			} else if (myHandsWon == 4 && oppHandsWon == 0) {
				endHandText.setText(R.string.tut_khanuck_5);
			} else if (myHandsWon == 4 && oppHandsWon == 1) {
				endHandText.setText(R.string.tut_khanuck_6);
			}
		} else if (myHandsWon == 0 && tutGeneral){
			endHandText.setText(R.string.tut_general_1);
		} else if (iHaveHighestCard) {
			endHandText.setText("You " + getResources().getString(R.string.next_hand));
		} else if (player1HasHighestCard) {
			endHandText.setText("Player 1 " + getResources().getString(R.string.next_hand));
		} else if (partnerHasHighestCard) {
			endHandText.setText("Your partner " + getResources().getString(R.string.next_hand));
		} else if (player2HasHighestCard) {
			endHandText.setText("Player 2 " + getResources().getString(R.string.next_hand));
		}
		Button okayButton = (Button)nextHandDialog.findViewById(R.id.okayButton);
		okayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (((tutDouble || tutKhanuck) && (myHandsWon == 0 || myHandsWon == 1)) || (myHandsWon == 2 && tutKhanuck) || (myHandsWon == 0 && tutGeneral)) {
					nextHandDialog.dismiss();
				} else if (myHandsWon == 1 && tutGeneral) {
					nextHandDialog.dismiss();
					showJodhiTextDialog();
				} else {
					nextHandDialog.dismiss();
					initNextHand();
				}
				invalidate();
			}	
		});
		nextHandDialog.show();
	}
	
	/**
	 * Announces declared jodhi, checking the opponents' declarations before the partner's. OK lets
	 * the last trick's winner lead, and in the general lesson after the first won trick it also
	 * shows the next lesson step.
	 */
	private void showJodhiCallDialog() {
		final Dialog jodhiCallDialog = new Dialog(myContext);
		jodhiCallDialog.setCancelable(false);
		jodhiCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		jodhiCallDialog.setContentView(R.layout.next_hand_dialog);	
		Window window = jodhiCallDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		TextView jodhiCallText = (TextView)jodhiCallDialog.findViewById(R.id.text_hand_dialog);
		if (player1JodhiCall > 0 && player2JodhiCall == 0) {
			jodhiCallText.setText("Player 1 " + getResources().getString(R.string.call_trump_opp11) + " " + player1JodhiCall + "Jodhi"); 
		} else if (player1JodhiCall == 0 && player2JodhiCall > 0) {
			jodhiCallText.setText("Player 2 " + getResources().getString(R.string.call_trump_opp11) + " " + player2JodhiCall + "Jodhi"); 
		} else if (player1JodhiCall > 0 && player2JodhiCall > 0) {
			jodhiCallText.setText("Player 1 " + getResources().getString(R.string.call_trump_opp11) + " " + player1JodhiCall + "Jodhi, and Player 2 called " + player2JodhiCall + "Jodhi"); 
		} else if (partnerJodhiCall > 0){
			jodhiCallText.setText("Your Partner " + getResources().getString(R.string.call_trump_opp11) + " " + partnerJodhiCall + "Jodhi");
		}
		Button okayButton = (Button)jodhiCallDialog.findViewById(R.id.okayButton);
		okayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				jodhiCallDialog.dismiss();
				initNextHand();
				if (tutGeneral && myHandsWon == 1) {
					showNextHandDialog();
				}
			}	
		});
		jodhiCallDialog.show();
	}
	
	/**
	 * Explains the thunee call. OK puts the round into thunee mode with the user holding trump and
	 * leading; the user's first card then replaces trump.
	 */
	private void showThuneeCallDialog() {
		final Dialog thuneeCallDialog = new Dialog(myContext);
		thuneeCallDialog.setCancelable(false);
		thuneeCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		thuneeCallDialog.setContentView(R.layout.next_hand_dialog);	
		Window window = thuneeCallDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		TextView thuneeCallText = (TextView)thuneeCallDialog.findViewById(R.id.text_hand_dialog);
		thuneeCallText.setText(R.string.tut_thunee_0);
		Button yesButton = (Button)thuneeCallDialog.findViewById(R.id.okayButton);
		yesButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				thuneeCallDialog.dismiss();
				thuneeCall = true;
				myTurn = true;
				myTrump = true;
				invalidate();
			}	
		});
		thuneeCallDialog.show();
	}
	
	/**
	 * Shows the round result with the defending side's count: the opponents' total when the user's
	 * team held trump, the user's when the opponents did. OK clears the played-card flags and
	 * returns to the menu through initNewBallGame.
	 */
	private void showNextGameDialog() {
		final Dialog nextGameDialog = new Dialog(myContext);
		nextGameDialog.setCancelable(false);
		nextGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nextGameDialog.setContentView(R.layout.next_hand_dialog);	
		Window window = nextGameDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		TextView endGameText = (TextView)nextGameDialog.findViewById(R.id.text_hand_dialog);
		if (tutDouble) {
			if (iWon == true && (myTrump || partnerTrump)) {
				endGameText.setText("Opponents score: " + oppScoreText + ", " + getResources().getString(R.string.tut_double_end1));
			} else if (oppWon == true && (myTrump || partnerTrump)) {
				endGameText.setText("Opponents score: " + oppScoreText + ", " + getResources().getString(R.string.tut_double_end2));
			}
		} else if (tutKhanuck) {
			if (iWon == true && (myTrump || partnerTrump)) {
				endGameText.setText("Opponents score: " + oppScoreText + ", " + getResources().getString(R.string.tut_khanuck_end));
			} else if (oppWon == true && (myTrump || partnerTrump)) {
				endGameText.setText("Opponents score: " + oppScoreText + ", " + getResources().getString(R.string.tut_double_end2));
			}
		} else {
			if (iWon == true && (myTrump || partnerTrump)) {
				endGameText.setText("Opponents score: " + oppScoreText + ", You " + getResources().getString(R.string.won_game));
			} else if (oppWon == true && (myTrump || partnerTrump)) {
				endGameText.setText("Opponents score: " + oppScoreText + ", Opponents " + getResources().getString(R.string.won_game));
			} else if (iWon == true && (player1Trump || player2Trump)) {
				endGameText.setText("Your score: " + myScoreText + ", You " + getResources().getString(R.string.won_game));
			} else if (oppWon == true && (player1Trump || player2Trump)) {
				endGameText.setText("Your score: " + myScoreText + ", Opponents " + getResources().getString(R.string.won_game));
			}
		}
		Button okayButton = (Button)nextGameDialog.findViewById(R.id.okayButton);
		okayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				nextGameDialog.dismiss();
				cardPlayed = false;
				player1Played = false;
				partnerPlayed = false;
				player2Played= false;
				initNewBallGame();
				invalidate();
			}	
		});
		nextGameDialog.show();
	}
	
	/**
	 * Reports a finished thunee. OK clears the played-card flags and returns to the menu only
	 * while both scores are under 12.
	 */
	private void showEndThuneeCallDialog() {
		final Dialog endThuneeCallDialog = new Dialog(myContext);
		endThuneeCallDialog.setCancelable(false);
		endThuneeCallDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		endThuneeCallDialog.setContentView(R.layout.next_hand_dialog);	
		Window window = endThuneeCallDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.BOTTOM;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		TextView endThuneeText = (TextView)endThuneeCallDialog.findViewById(R.id.text_hand_dialog);
		if (iWon == true) {
			endThuneeText.setText(R.string.tut_thunee_end1);
		} else if (oppWon == true) {
			endThuneeText.setText(R.string.tut_thunee_end2);
		}
		Button okayButton = (Button)endThuneeCallDialog.findViewById(R.id.okayButton);
		okayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				endThuneeCallDialog.dismiss();
				cardPlayed = false;
				player1Played = false;
				partnerPlayed = false;
				player2Played= false;
				if (myScore < 12 && oppScore < 12) {
					initNewBallGame();	
					invalidate();
				}
			}	
		});
		endThuneeCallDialog.show();
	}
	
	/**
	 * Explains jodhi calls in the general lesson; its OK button only closes it.
	 */
	private void showJodhiTextDialog() {
		final Dialog jodhiTextDialog = new Dialog(myContext);
		jodhiTextDialog.setCancelable(false);
		jodhiTextDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		jodhiTextDialog.setContentView(R.layout.jodhi_dialog);	
		Window window = jodhiTextDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		Button okayButton = (Button)jodhiTextDialog.findViewById(R.id.okayButton);
		okayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				jodhiTextDialog.dismiss();
			}	
		});
		jodhiTextDialog.show();
	}
	
	/**
	 * General lesson only: explains card values after a round, then OK opens the round-result
	 * dialog.
	 */
	private void showCardScoreDialog() {
		final Dialog cardScoreDialog = new Dialog(myContext);
		cardScoreDialog.setCancelable(false);
		cardScoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		cardScoreDialog.setContentView(R.layout.card_score_dialog);	
		Window window = cardScoreDialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		wlp.dimAmount = 0.4f;
		window.setAttributes(wlp);
		Button okayButton = (Button)cardScoreDialog.findViewById(R.id.okayButton);
		okayButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				cardScoreDialog.dismiss();
				showNextGameDialog();
			}	
		});
		cardScoreDialog.show();
	}
	
}
