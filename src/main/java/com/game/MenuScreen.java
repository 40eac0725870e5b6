package com.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import app.game.Scene;
import app.util.BitmapLoader;

import java.util.Vector;

/**
 * Ana menü ekranı. Butonları çizer ve dokunma tespiti yapar.
 */
public class MenuScreen extends Scene {

	// Uçan replikalar (belirli aralıklarla menü üzerinde uçuşan görseller)
	private Vector<Vector<Float>> movers = new Vector<Vector<Float>>();
	
	// Replikaların kare başına yatay, dikey hareket ve dönüş miktarları
	private float dxLeft, dyLeft, rotSpeedLeft;
	private float dxRight, dyRight, rotSpeedRight;
	private Bitmap background;  // Arka plan görseli
		
	// Patlama animasyonları (menü üzerinde belirli aralıklarla patlayan görseller)
	private Vector<Vector<Integer>> explosions = new Vector<Vector<Integer>>();
	private Bitmap explosionBitmap;
	/**
	 * This holds 16 frames from a 4 × 4 grid. Explosion frame indices run from 0 to 15.
	 */
	private Rect[] explosionFrames = new Rect[16];
	
	// Ekranda çizilecek butonlar (başlat, seçenekler, ses, vb.)
	private Vector<Vector<Integer>> buttons = new Vector<Vector<Integer>>();
	
	private Paint counterPaint = new Paint(), labelPaint = new Paint();  // Bonus sayacı / Seviye etiketleri boyama
	private Paint valuePaint = new Paint();  // Puan ve maliyet boyama
	private Bitmap blackBoxBitmap;   // Seviye etiketlerinin arka planı
	/**
	 * This is only set inside render, so the draw helpers are valid only during a render call.
	 */
	private Canvas canvas;	// O anda çizim yapılan tuval

	/**
	 * This flag is kept apart from the panel button's visibility. It controls only
	 * drawLevelLabels.
	 */
	private Boolean panelOpen = false;
	
	public MenuScreen(AssetHost game) {
		super(game);
	}
	
	/**
	 * updateMovers reads movers at indices 0 and 1, so setupLayout (called from init) must run
	 * before the first call.
	 */
	@Override
	public void step() {
		// Her karede uçan replikaların konumlarını günceller.
		updateMovers();
	}
	
	private void drawBackground() {
		canvas.drawBitmap(background, 0, 0, null);
	}
	
	// Replikanın bulunduğu noktaya bir patlama ekler ve ses açıksa patlama sesini çalar.
	private void spawnExplosion(Vector<Float> mover) {
		// The stored point is the mover's rounded center, not its top-left.
		Vector<Integer> explosion = new Vector<Integer>();
		 
		// X, Y ve animasyon karesi numarası
		int x = Math.round(mover.get(0));
		int y = Math.round(mover.get(1));
		explosion.add(x);
		explosion.add(y);
		explosion.add(0);		// Patlamanın o anda gösterilen karesi
		
		explosions.add(explosion);
		if (!game.muted) game.sound.play(game.soundIds[4]);
	}
	
	@Override
	public void init() {

		blackBoxBitmap = BitmapLoader.loadBitmap(game, "siyahkutu.png");
		// These must be set before the addButton calls below that read them. Before this point
		// they are 0.
		powerIconX = 295;	healthIconX = 545;
		powerIconY = 1060;	healthIconY = 1060;

		// Here musicOff being true goes with a paused track and image 25. The music toggle in
		// onTouchUp and update() use the same meaning.
		game.music.play();
		if (game.musicOff)
			game.music.pause();

		background = BitmapLoader.loadBitmap(game, "menu_background2.jpg");
		// The id constants index this list by the order of these calls: Start is 0, Options 1, and
		// so on up to Music at 16. Reordering, inserting or removing a call shifts every id after
		// it.
		addButton( 0, 540, 1508, true);			// Başla
		addButton( 1, 123, 1826, true);			// Seçenekler
		addButton( 2, 967, 1826 , true);			// Nasıl oynanır
		addButton( 3, 473, 309 , true);			// Skor
		int image; if (!game.muted) image = 4; else image = 5;
		addButton( image, 123, 1696, false);				// Ses Aç/Kapa
		addButton( 11, 540, 1820, true);		// Jenerik
		addButton( 6, 540, 996, true);			// Mağaza
		addButton( 18, 610, 309, true);		// Yükseltme paneli aç/kapa
		// buttonsVisible is still false here, so the panel and its contents start hidden.
		addButton( 14, 540, 960, buttonsVisible);		// Panel arka planı
		addButton( 13, 536, 300, buttonsVisible);		// Bonus sayacı
		addButton( 17, 285, 930, buttonsVisible);  	// Güç Yükseltme Butonu
		addButton( 15, 540, 930, buttonsVisible);	// Para Yükseltme Butonu
		addButton( 16, 800, 930, buttonsVisible);
		addButton( 20, 540, 1315, buttonsVisible);			// Paneli kapat
		addButton( 22, powerIconX, powerIconY, buttonsVisible);
		addButton( 23, healthIconX, healthIconY, buttonsVisible);
		int imageM; if (!game.musicOff) imageM = 24; else imageM = 25;
		addButton( imageM, 123, 1583, false);				// Müzik Aç/Kapat

		labelPaint.setColor(Color.WHITE);          // renk: beyaz
		labelPaint.setTextSize(40);                // yazı boyutu: 40 px
		labelPaint.setFakeBoldText(true);          // kalın yazı
		labelPaint.setStyle(Paint.Style.FILL);     // iç doldurma
		labelPaint.setTextAlign(Align.CENTER);     // ortaya hizala

		counterPaint.setColor(Color.BLACK);          // renk: siyah
		counterPaint.setTextSize(60);                // yazı boyutu: 60 px
		counterPaint.setFakeBoldText(true);          // kalın yazı
		counterPaint.setStyle(Paint.Style.FILL);     // iç doldurma
		counterPaint.setTextAlign(Align.CENTER);     // ortaya hizala

		valuePaint.setColor(Color.WHITE);          // renk: beyaz
		valuePaint.setTextSize(50);                // yazı boyutu: 50 px
		valuePaint.setFakeBoldText(true);          // kalın yazı
		valuePaint.setStyle(Paint.Style.FILL);     // iç doldurma
		valuePaint.setTextAlign(Align.CENTER);     // ortaya hizala

		setupLayout();
	}

	private void drawExplosions() {
		for (int i=0;i < explosions.size(); ++i) {

			// The frame is drawn as a 256 × 256 square centered on the stored point. The 64 px
			// source frame is scaled up 4×.
			Rect toScreen = new Rect(
					explosions.get(i).get(0) - 128,
					explosions.get(i).get(1) - 128,
					explosions.get(i).get(0) + 128,
					explosions.get(i).get(1) + 128
			);

			canvas.drawBitmap(explosionBitmap, explosionFrames[explosions.get(i).get(2)], toScreen, null);
			
			// An explosion is removed in the same call that draws its last frame (index 15).
			if (explosions.get(i).get(2) < explosionFrames.length-1) 
				explosions.get(i).set(2, explosions.get(i).get(2)+1);
			else 
				explosions.remove(i--);
		}

	}
	

	@Override
	public void onPress(int x, int y) {
	}

	// Buton listesindeki sıra numaraları
	private final int idStart			= 0;
	private final int idOption		= 1;
	private final int idHowToPlay		= 2;
	private final int idScore			= 3;
	private final int idSound			= 4;
	private final int idCredits		= 5;
	private final int idShop			= 6;
	private final int idCounter		= 9;
	private final int idToggle		= 7;
	private final int idUpgradePower	= 10;
	private final int idUpgradeHealth	= 11;
	private final int idBonus			= 12;
	private final int idPanel			= 8;
	private final int idClose			= 13;
	private final int idPowerIcon		= 14;
	private final int idHealthIcon		= 15;
	private final int idMusic			= 16;
	// addButton: Verilen butonu diziye ekler.
	public void addButton(int id, int x, int y, boolean showAtStart) {

		// Each button record is [imageIndex, centerX, centerY, topLeftX, topLeftY, visible]. The
		// top-left is computed once from the image added here. Later image swaps keep this
		// top-left, so a replacement image with a different size would be drawn off-center.
		Vector<Integer> button = new Vector<Integer>();
		button.add(id); // Görsel numarası
		button.add(x); // X merkez konumu
		button.add(y); // Y merkez konumu

		// Görsellerin çizim sisteminde sol üst köşeyi referans alacağız.
		// bu yüzden görseli tam olarak ortalamak için genişlik ve yüksekliğin yarım
		// kadar soldan-üstten konumlandıracağız.

		x -= game.bitmaps[id].getWidth() / 2; // Sola kaydırıyoruz
		y -= game.bitmaps[id].getHeight() / 2; // Yukarı kaydırıyoruz
		button.add(x); // Son X konumu
		button.add(y); // Son Y konumu
		button.add(showAtStart? 1:0); // Butonun çizilip çizilmemesi.
										// Biz de ihtiyaca göre açıp kapayabiliriz.

		buttons.add(button); // Butonu diziye ekle
	}

	// isButtonTouched: İşaretçinin (x,y) butonun sınırları içinde olup olmadığını kontrol eder.
	public boolean isButtonTouched(int px, int py, Vector<Integer> button) {
		// Buton görselinin yarı genişlik ve yüksekliği
		int halfW = game.bitmaps[button.get(0)].getWidth() / 2;
		// The size comes from the current image, while drawing uses the stored top-left. A swapped
		// image changes the hit area but not where the button is drawn.
		int halfH = game.bitmaps[button.get(0)].getHeight() / 2;

		// Butonun ekran üzerindeki dikdörtgeni
		int left = button.get(1) - halfW;
		int top = button.get(2) - halfH;
		int right = button.get(1) + halfW;
		int bottom = button.get(2) + halfH;

		// Both the bounds and the touch point are in screen pixels. The inequalities are strict,
		// so a touch exactly on an edge does not count. Every hit on a visible button plays the
		// click sound.
		if (game.toScreenX(left) < px && game.toScreenY(top) < py && game.toScreenX(right) > px && game.toScreenY(bottom) > py)
		{
			if (button.get(5) == 1) { // Eğer buton görünürse tıklanabilir
				if (!game.muted) game.sound.play(game.soundIds[5]);
				return true; // Buton seçildi.
			}
		}
		return false; // Buton seçilemedi.
	}

	private boolean buttonsVisible = false;

		@Override
	public void onTouchDown(int x, int y, int p) {

		// Dokunulan butonların görselini değiştir
		if (isButtonTouched(x, y, buttons.get(idStart))) buttons.get(idStart).set(0, 7);
		if (isButtonTouched(x, y, buttons.get(idOption))) buttons.get(idOption).set(0, 8);
		if (isButtonTouched(x, y, buttons.get(idToggle))) buttons.get(idToggle).set(0, 19);
		if (isButtonTouched(x, y, buttons.get(idHowToPlay))) buttons.get(idHowToPlay).set(0, 9);
		if (isButtonTouched(x, y, buttons.get(idScore))) buttons.get(idScore).set(0, 10);
		if (isButtonTouched(x, y, buttons.get(idCredits))) buttons.get(idCredits).set(0, 12);
		if (isButtonTouched(x, y, buttons.get(idClose))) buttons.get(idClose).set(0, 21);

	}

		@Override
	public void onTouchMove(int x, int y, int p) {
			// DO NOTHING
	}


	/**
	 * This method runs the button actions, not onTouchDown. It first restores every normal image and
	 * hides the counter. Each check below sees the visibility that earlier checks in this same
	 * call have already changed.
	 */
	@Override
	public void onTouchUp(int x, int y, int index) {

		// Butonların görsellerini normal hâline döndür
		buttons.get(idStart).set(0, 0);
		buttons.get(idOption).set(0, 1);
		buttons.get(idToggle).set(0, 18);
		buttons.get(idHowToPlay).set(0, 2);
		buttons.get(idScore).set(0, 3);
		buttons.get(idCredits).set(0, 11);
		buttons.get(idClose).set(0, 20);

		// The counter shows only when the touch that made it visible was handled in this call; any
		// other touch hides it again.
		buttons.get(idCounter).set(5, 0); // Bonus sayacını gizle

		if (isButtonTouched(x, y, buttons.get(idStart))) {
			// Başla
			game.music.stop();
			game.music.rewind();
			LevelScreen levelScreen = new LevelScreen(game);
			game.sceneManager.setScene(levelScreen);
		}

		if (isButtonTouched(x, y, buttons.get(idOption))) {
			// Seçenekler: ses ve müzik butonlarını göster/gizle
			if (buttons.get(idSound).get(5) == 1) {
				// Ses buton görünür ise
				buttons.get(idSound).set(5, 0);      // Ses Aç -- kapat butonu
				buttons.get(idMusic).set(5, 0);		 // Müzik Aç -- kapat  butonu
				buttons.get(idOption).set(0, 1);

			} else {
				buttons.get(idSound).set(5, 1);
				buttons.get(idMusic).set(5, 1);

			}
		}

		if (isButtonTouched(x, y, buttons.get(idHowToPlay))) {
			HowToPlayScene howToPlayScene = new HowToPlayScene(game);
			game.sceneManager.setScene(howToPlayScene);
		}

		if (isButtonTouched(x, y, buttons.get(idCredits))) {
			CreditsScene creditsScene = new CreditsScene(game);
			game.sceneManager.setScene(creditsScene);
		}

		if (isButtonTouched(x, y, buttons.get(idScore))) {
			// Skor
			buttons.get(idCounter).set(5, 1); // Bonus sayacını göster
		}

		// Ses Açma-Kapama Duruma göre buton aç/kapa
		if (isButtonTouched(x, y, buttons.get(idSound))) {
			// The current image is the mute state: image 5 means muted, 4 means sound on. The
			// choice is also saved under "sessizeal".
			if (buttons.get(idSound).get(0) != 5) {
				buttons.get(idSound).set(0, 5);
				game.muted = true;
				game.prefs.put("sessizeal", true);
			} else {
				buttons.get(idSound).set(0, 4);
				game.muted = false;
				game.prefs.put("sessizeal", false);
			}
		}
		// Müzik Açma-Kapama
		if (isButtonTouched(x, y, buttons.get(idMusic))) {
			// Image 25 means musicOff is true and the track is paused. Image 24 means musicOff is
			// false and the track plays.
			if (buttons.get(idMusic).get(0) != 25) {
				buttons.get(idMusic).set(0, 25);
				game.music.pause();
				game.musicOff = true;
				game.prefs.put("muzikkapali", true);
			}
			else {
				buttons.get(idMusic).set(0, 24);
				game.music.play();
				game.musicOff = false;
				game.prefs.put("muzikkapali", false);
			}
		}

				
		if (isButtonTouched(x, y, buttons.get(idToggle))) {
			if (buttons.get(idPanel).get(5)==1) {

				buttons.get(idPanel).set(5,0); // Panel
				// Altındaki tüm Butonları Gizle
				buttons.get(idUpgradePower).set(5,0);
				buttons.get(idUpgradeHealth).set(5,0);
				buttons.get(idClose).set(5,0);
				// Ana Menüdeki Buton Geri Getir.
				buttons.get(idShop).set(5,1);
			} else {
				buttons.get(idPanel).set(5,1);
				// Altındaki tüm Butonları Getir
				buttons.get(idUpgradePower).set(5,1);
				buttons.get(idUpgradeHealth).set(5,1);
				buttons.get(idClose).set(5,1);
				buttons.get(idPowerIcon).set(5,1);
				buttons.get(idHealthIcon).set(5,1);
				// Ana Menüdeki Butonları Gizle
				buttons.get(idStart).set(5,0);
				buttons.get(idShop).set(5,0);
				buttons.get(idCredits).set(5,0);
				buttons.get(idOption).set(5,0);
				buttons.get(idHowToPlay).set(5,0);
				buttons.get(idScore).set(5,0);
				buttons.get(idToggle).set(5,0);
				buttons.get(idSound).set(5,0);
				buttons.get(idMusic).set(5,0);

				panelOpen = true;

			}
		}

		if (isButtonTouched(x, y, buttons.get(idClose))) {
			// Sahnedeki tüm butonları geri getir, panel ve yan şeyler gizle.
			buttons.get(idPanel).set(5,0);
			buttons.get(idUpgradePower).set(5,0);
			buttons.get(idUpgradeHealth).set(5,0);
			buttons.get(idClose).set(5,0);
			buttons.get(idPowerIcon).set(5,0);
			buttons.get(idHealthIcon).set(5,0);
			buttons.get(idShop).set(5,1);
			buttons.get(idStart).set(5,1);
			buttons.get(idCredits).set(5,1);
			buttons.get(idOption).set(5,1);
			buttons.get(idHowToPlay).set(5,1);
			buttons.get(idScore).set(5,1);
			buttons.get(idToggle).set(5,1);

			panelOpen = false;

		}

		if (isButtonTouched(x, y, buttons.get(idUpgradePower))) {
			// Yeterli puan varsa güç yükseltmesini satın al.

			if (game.coins >= game.powerCost) {
				// The coin check above means coins never go below zero here. The new cost is the
				// old cost times the new level. Example: cost 100 at level 1 becomes 200 at level
				// 2, then 600 at level 3.
				game.damageBonus += 15;
				game.powerLevel += 1;
				game.prefs.put("gucupgrade", Integer.toString(game.damageBonus));
				game.coins -= game.powerCost; // puandan düşür maliyeti 
				game.prefs.put("para", Integer.toString(game.coins));
				game.powerCost *= game.powerLevel;
			}

		}

		if (isButtonTouched(x, y, buttons.get(idUpgradeHealth))) {
			// Yeterli puan varsa ikinci yükseltmeyi satın al.
			if (game.coins >= game.healthCost)	{
				game.healthBonus += 50;
				game.healthLevel += 1;
				game.prefs.put("canupgrade", Integer.toString(game.healthBonus));
				game.coins -= game.healthCost;	// puandan düşür maliyeti
				game.prefs.put("para", Integer.toString(game.coins));
				// This uses the same cost growth as the power upgrade. The value is saved as a
				// string under "canupgrade".
				game.healthCost *= game.healthLevel;
			}

		}
	}

	// addMover: Verilen replikanın başlangıç konumunu ve açısını belirleyip listeye ekler.
	public void addMover(int id, float startx, float starty, float rot) {
		// Yeni bir replika nesnesi oluşturma
		Vector<Float> mover = new Vector<Float>();
		
		// Object için merkez koordinatları, sol üst konumu vb. hesaplamalar
		mover.add(startx); // Replikanın merkez X'i
		mover.add(starty); // Replikanın merkez Y'si
		
		// Çizim sistemi sol üstü referans alacağından yarısını çıkarıyoruz
		startx -= game.moverBitmaps[id].getWidth() / 2; // Replikanın sol üst X konumu
		starty -= game.moverBitmaps[id].getHeight() / 2; // Replikanın sol üst Y konumu
		mover.add(startx); // Sol üst X konumu
		mover.add(starty); // Sol üst Y konumu
		mover.add(rot); // Dönüş açısı
		mover.add((float) id); // Görsel ID'si
		// Each mover record is [centerX, centerY, topLeftX, topLeftY, rotationDegrees, imageId].
		// The id is stored as a float because the Vector holds Floats, and drawMovers rounds it
		// back. updateMovers moves the center and the top-left by the same amount, so they keep
		// the same offset.
		movers.add(mover);
	}


	private float multiplierA = 8.0f, multiplierB = 25;
	private float cycleLength = multiplierA * multiplierB;
	private int cycleCounter = 0;
	private int powerIconY, healthIconY, powerIconX, healthIconX;

	public void setupLayout() {
		// This overrides the initial 8 × 25 = 200. All per-frame steps below are spread over 100
		// frames.
		cycleLength = 100f;

		// Sol Uçan Uçak
		dxLeft = 972f / cycleLength;
		// A per-frame step of 972 / 100 = 9.72 px covers 1035 − 63 = 972 px, which is the
		// horizontal range updateMovers allows. The rotation step of 0.9° adds up to 90° per
		// cycle.
		dyLeft = -464f / cycleLength;
		rotSpeedLeft = 90f / cycleLength;
		addMover(1, 1035f, 894f, 135f);	// Sola uçan
		// Sağ Uçan Uçak
		dxRight = 972f / cycleLength;
		dyRight = 970f / cycleLength;
		rotSpeedRight = 90f / cycleLength;
		addMover(0, 63f, 894f, 315f);		// Sağa uçan

		// explosion.png dosyasını BitmapLoader ile yükle
		explosionBitmap = BitmapLoader.loadBitmap(game, "explosion.png");

		// Patlama görselini 4x4 düzende 64 piksellik 16 kareye böl
		for (int i=0;i<16; ++i) {
			// For frame i, the column is i % 4 and the row is i / 4. Example: i = 5 gives (64, 64,
			// 128, 128).
			explosionFrames[i] = new Rect(
					64*(i % 4), (64*(i / 4) ), 64*((i%4+1)), 64*((i / 4) +1));
		}

	}

	public void updateMovers() {
		// Mover 0 moves left only while its center is at x ≥ 63. Mover 1 moves right only while
		// its center is at x ≤ 1035.
		if (movers.get(0).get(0) >= 63f) { // Sola uçan
			movers.get(0).set(0, (movers.get(0).get(0) - dxLeft));
			movers.get(0).set(2, (movers.get(0).get(2) - dxLeft));
		}

		if (movers.get(1).get(0) <= 1035f) {
			movers.get(1).set(0, (movers.get(1).get(0) + dxRight));
			movers.get(1).set(2, (movers.get(1).get(2) + dxRight));
		}

		// The counter runs from 0 to 100 inclusive, so one cycle is 101 moving frames and then one
		// reset frame. Up to the half-way point, mover 0 rises (dyLeft is negative) while y > 465
		// and mover 1 descends while y < 1400. After that, or once past its limit, each one
		// reverses.
		if (cycleLength >= cycleCounter)
		{
			// Döngünün ilk yarısında sınıra kadar ilerle, sonra yön değiştir.

			if ((movers.get(0).get(1) > 465f) &&
					(cycleCounter <= (cycleLength/2))) {	// Sola uçan
				// Yukarı kalk
				movers.get(0).set(1, (movers.get(0).get(1) + dyLeft));
				movers.get(0).set(3, (movers.get(0).get(3) + dyLeft));
			} else {								// Yön değiştir, aşağı in
				movers.get(0).set(1, (movers.get(0).get(1) - dyLeft));
				movers.get(0).set(3, (movers.get(0).get(3) - dyLeft));
			}
			// Sağ uçan değiştir
			if ((movers.get(1).get(1) < 1400f)&&
					(cycleCounter <= (cycleLength/2))) {		// Sağa uçan
				// Aşağı in
				movers.get(1).set(1, (movers.get(1).get(1) + dyRight));
				movers.get(1).set(3, (movers.get(1).get(3) + dyRight));
			} else {									// Yön değiştir, yukarı çık
				movers.get(1).set(1, (movers.get(1).get(1) - dyRight));
				movers.get(1).set(3, (movers.get(1).get(3) - dyRight));
			}
			movers.get(0).set(4, (movers.get(0).get(4) - rotSpeedLeft));
			movers.get(1).set(4, (movers.get(1).get(4) - rotSpeedRight));
			
			cycleCounter ++;
		} else {

			cycleCounter = 0;
			// Patlama olsun.
			spawnExplosion(movers.get(0)); 			// Sola uçan hat, indeks 0
			spawnExplosion(movers.get(1));
			// Uçağı değiştir
			movers.remove(1);
			movers.remove(0);
			// The add order restores image 1 at index 0 and image 0 at index 1, which the fixed
			// indices above rely on.
			addMover(1, 1035f, 894f, 135f);	// İlk 0 indeksinde
			addMover(0, 63f, 894f, 315f);		// Sağa uçan, 1 indeksinde
		}

	}

	public void drawButtons() {
		for (int i = 0; i < buttons.size(); i++) { // Tüm Butonlar için döngü
			if (buttons.get(i).get(5) == 1) { // Eğer buton görünür ise
				canvas.drawBitmap( // Butonu çiz
						game.bitmaps[buttons.get(i).get(0)], 	// Görsel
						buttons.get(i).get(3), 					// Sol üst X konumu
						buttons.get(i).get(4), 					// Sol üst Y konumu
						null);
				// The text is centered horizontally and drawn 55 px below the button's center.
				if (i == idCounter) // Sayaç butonunun üzerine bonus değerini yaz
					canvas.drawText(game.bestScore+"", buttons.get(i).get(1), buttons.get(i).get(2)+55, counterPaint); // Metin

				if (buttons.get(idPanel).get(5) == 1) {
					canvas.drawText(game.coins+"", 540, 650, valuePaint); 				// Sahip olunan puanlar
					canvas.drawText(game.powerCost+"", 285, 1150, valuePaint); 		// Güç Yükseltme e gerekli olanlar
					canvas.drawText(game.healthCost+"", 540, 1150, valuePaint); 		// Can Yükseltme e gerekli olanlar

				}
			}
		}
	}


	@Override
	public void render(Canvas canvas) {   // her kare çizimde çağrılır.

		this.canvas = canvas;

		canvas.save();
		// All coordinates in this class are in a virtual 1080 × 1920 space. The scale maps that
		// space onto the real screen.
		canvas.scale(this.getScreenWidth() / 1080.0F, 
				this.getScreenHeight() / 1920.0F);

		// Later calls draw on top: background, then movers, explosions, buttons and labels.
		this.drawBackground();
		this.drawMovers();
		this.drawExplosions();
		this.drawButtons();
		this.drawLevelLabels();

		canvas.restore();

	}

	private void drawLevelLabels() {
		if (panelOpen) {
				canvas.drawBitmap(blackBoxBitmap, 200, 790, null);
				canvas.drawBitmap(blackBoxBitmap, 460, 790, null);
			canvas.drawText("Level " + game.powerLevel, 280, 835, labelPaint); // Metin
			canvas.drawText("Level " + game.healthLevel, 540, 835, labelPaint); // Metin
		}
	}

	@Override
	public boolean onBack() {

		// If the panel is open, this closes it and restores the main buttons, the same as the
		// panel close button. The method always returns true.
		if (buttons.get(idPanel).get(5) == 1) {

			buttons.get(idPanel).set(5,0);
			// Altındaki tüm Butonları Gizle
			buttons.get(idUpgradePower).set(5,0);
			buttons.get(idUpgradeHealth).set(5,0);
			buttons.get(idClose).set(5,0);
			buttons.get(idPowerIcon).set(5,0);
			buttons.get(idHealthIcon).set(5,0);
			// Ana Menüdeki Buton Geri Getir.
			buttons.get(idShop).set(5,1);
			buttons.get(idStart).set(5,1);
			buttons.get(idCredits).set(5,1);
			buttons.get(idOption).set(5,1);
			buttons.get(idHowToPlay).set(5,1);
			buttons.get(idScore).set(5,1);
			buttons.get(idToggle).set(5,1);

			panelOpen = false;
		}
		return true;
	}

	@Override
	public void onEnter() {
	}

	public void drawMovers() {
		// ************************************ ÇİZİM *****************************************
		
		// Her bir replika için:
		for (int i = 0; i < movers.size(); i++) {
			// 1. Canvas'ı kaydet (mevcut dönüşüm durumunu sakla)
			canvas.save();
			
			// 2. Dönüşü yap (replika döndürülüyor, merkez noktaya göre)
			canvas.rotate(movers.get(i).get(4), movers.get(i).get(0),
					movers.get(i).get(1));
			
			// 3. Bitmap'i ekrana çiz
			canvas.drawBitmap(
					game.moverBitmaps[Math
					.round(movers.get(i).get(5))],
					// Sol üst köşe X değeri
					movers.get(i).get(2),
					// Sol üst köşe Y değeri
					movers.get(i).get(3), 
					null
			);

			// 4. Canvas dönüşümünü geri al
			canvas.restore();

		}
	}
	
	@Override
	public void update() {
		// This restarts the track whenever music is enabled (musicOff is false) and it has stopped.
		if (!game.musicOff && game.music.isPlaying() == false) {
			game.music.play();
		}
	}

	@Override
	public void onExit() {
		// Pausing here leaves the position in place, whereas Start stops and rewinds the track
		// before pushing the level.
		if (game.music.isPlaying()) { // eğer music zaten çaliyorsa
			game.music.pause(); // music i dur
		}
	}

	@Override
	public void pause() {
		// DO NOTHING
	}

	@Override
	public void resume() {
		// DO NOTHING
	}
	
	@Override
	public void dispose() {
		// DO NOTHING
	}
}
