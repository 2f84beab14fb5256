/*
 * An Android live wallpaper built on AndEngine that drops image sprites into a Box2D box matching
 * the 850 by 500 camera, where they fall and bounce under a gravity that can follow the
 * accelerometer. onLoadResources packs 100 images into seven texture atlases and loads three
 * sounds. onLoadScene builds the scene, its background, the settings read from the "perfil" store,
 * the four walls and the proximity listener. A tap on empty space adds a sprite, up to a cap. A
 * tap on a sprite can delete it, make it jump, rescale it or play a sound, each behind its own
 * flag. Those flags come from two stores: the wallpaper's own preferences, through the change
 * listener, and string values in "perfil" that fall back to the sentinel "valorpordefecto".
 */
package com.welnora.live;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.welnora.util.Util;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

import java.io.IOException;
import java.util.ArrayList;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;

/**
 * The service is its own listener for accelerometer data, scene taps, sprite taps and preference
 * changes, so all of these share the fields below.
 */
public class LiveWallpaperTemplate extends BaseLiveWallpaperService  implements IAccelerometerListener,Scene.IOnSceneTouchListener,Scene.IOnAreaTouchListener, SharedPreferences.OnSharedPreferenceChangeListener

{
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 850;
	/**
	 * Both camera constants also set the wall positions in onLoadScene, so the physics box always
	 * matches the visible area.
	 */
	private static final int CAMERA_HEIGHT = 500;
	
	/**
	 * This is the only store watched by the change listener; the background and the startup flags
	 * are read from the separate "perfil" store through recuperarPreferencias.
	 */
	public static final String SHARED_PREFS_NAME = "livewallpapertemplatesettings";

	/**
	 * Every sprite body uses density 1, elasticity 0.5 and friction 0.5; the walls use the same
	 * values but with density 0.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
	// ===========================================================
	// Fields
	// ===========================================================
	private Scene mScene;
	private int idImagenFondo;

	/**
	 * Each of the seven atlases is 128 by 2048 pixels and holds the images of one name list,
	 * stacked in a single column.
	 */
	private BitmapTextureAtlas mBitmapTextureAtlas_meme1_15;
	private BitmapTextureAtlas mBitmapTextureAtlas_meme15_30;
	private BitmapTextureAtlas mBitmapTextureAtlas_meme30_45;
	private BitmapTextureAtlas mBitmapTextureAtlas_meme45_60;
	private BitmapTextureAtlas mBitmapTextureAtlas_meme60_75;
	private BitmapTextureAtlas mBitmapTextureAtlas_meme75_90;
	private BitmapTextureAtlas mBitmapTextureAtlas_meme90_100;

	/**
	 * These hold the latest raw accelerometer X and Y, which the jump methods turn into a velocity
	 * against gravity.
	 */
	private float mGravityX;
	private float mGravityY;


	/**
	 * This stays null until onLoadScene, so any code that can run earlier has to check it.
	 */
	private PhysicsWorld mPhysicsWorld;
	private Body mGroundBody;

	private MouseJoint mMouseJointActive;
	private boolean mMotion;

	private Sound  sound_okay;
	private Sound sound_lol;
	private Sound sound_fuckyea;
	
	private Sensor sensorDeProximidad = null;
	
	/**
	 * Sprites are added in agregarObjetoNuevo and removed in eliminarMeme, and the proximity
	 * listener walks this list; all three run on the update thread.
	 */
	private ArrayList<AnimatedSprite> spritesActuales= new ArrayList<AnimatedSprite>();

	private SharedPreferences mPreferences;
	
	
	/**
	 * The file names are read under "gfx/". The order of the seven lists sets each region's index
	 * in tiledTextureRegionMeme: this list fills 0 to 14, listaObjeto1 15 to 29, and so on up to
	 * listaObjeto6 at 90 to 99.
	 */
	private String[]  listaObjetos={
			"uno.png",	    "dos.png",	"tres.png",	  "cuatro.png",	"cinco.png",
			"seis.png",	    "siete.png","ocho.png",	  "nueve.png",	"dies.png",	
			"once.png",	    "doce.png",	"trece.png",  "catorce.png",	"quince.png"
	};
	private String[]  listaObjeto1={
			"dieciseis.png",  "diecisiete.png",  "dieciocho.png",  "diecinueve.png",  "veinte.png",	
			"veintiuno.png",  "veintidos.png",  "veintitres.png",  "veinticuatro.png",  "veinticinco.png",	
			"veintiseis.png",  "veintisiete.png",  "veintiocho.png",  "veintinueve.png",  "treinta.png"
	};
	private String[]  listaObjeto2={
			"treintauno.png",  "treintados.png",  "treintatres.png",  "treintacuatro.png",  "treintacinco.png",	
			"treintaseis.png",  "treintasiete.png",  "treintaocho.png",  "treintanueve.png",  "cuarenta.png",	
			"cuarentauno.png",  "cuarentados.png",  "cuarentatres.png",  "cuarentacuatro.png",  "cuarentacinco.png"
	};
	
	private String[]  listaObjeto3={
			"cuarentaseis.png",  "cuarentasiete.png",  "cuarentaocho.png",  "cuarentanueve.png",  "cincuenta.png",	
			"cincuentauno.png",  "cincuentados.png",  "cincuentatres.png",  "cincuentacuatro.png",  "cincuentacinco.png",	
			"cincuentaseis.png",  "cincuentasiete.png",  "cincuentaocho.png",  "cincuentanueve.png",  "sesenta.png"
	};
	
	private String[]  listaObjeto4={
			"sesentauno.png",  "sesentados.png",  "sesentatres.png",  "sesentacuatro.png",  "sesentacinco.png",
			"sesentaseis.png",  "sesentasiete.png",  "sesentaocho.png",  "sesentanueve.png",  "setenta.png",	
			"setentauno.png",  "setentados.png",  "setentatres.png",  "setentacuatro.png",  "setentacinco.png"
				};
	
	private String[]  listaObjeto5={
			"setentaseis.png",  "setentasiete.png",  "setentaocho.png",  "setentanueve.png",  "ochenta.png",	
			"ochentauno.png",  "ochentados.png",  "ochentatres.png",  "ochentacuatro.png",  "ochentacinco.png",
			"ochentaseis.png",  "ochentasiete.png",  "ochentaocho.png",  "ochentanueve.png",  "noventa.png"
				};
	
	/**
	 * This last list has ten names, not fifteen, which brings the total to 100 regions.
	 */
	private String[]  listaObjeto6={
			"noventauno.png",  "noventados.png",  "noventatres.png",  "noventacuatro.png",  "noventacinco.png",
			"noventaseis.png",  "noventasiete.png",  "noventaocho.png",  "noventanueve.png",  "cien.png"
				};

	
	
	private int contador=0;
	
	
	
	
	private int tipoObjeto=1;
	/**
	 * This is the sprite cap. It is 0 until cargarPerfil runs, and after that it changes only when
	 * the "seekBarPreference" key changes.
	 */
	private int preferenceCantidadMaximaObjetos=0;
	/**
	 * The counter starts at 1, so it is always one more than the number of live sprites;
	 * agregarObjetoNuevo compares it against the cap with <=.
	 */
	private int cantidadMaximaObjetosActual=1;
	
	/**
	 * cargarPerfil replaces the first four flags in onLoadScene, while isEscalado and
	 * isSensorAproximacion are set only by onSharedPreferenceChanged and stay false until a
	 * preference changes.
	 */
	private	boolean isAcelerometroActivo = true;
	private	boolean isReproducirMusica = false;
	private	boolean isSaltoDeMemes = false;
	private	boolean isEliminarMeme = true;
	/**
	 * This is a one-shot flag: the first preference change after the scene exists adds one sprite,
	 * then clears it.
	 */
	private	boolean isAgregarMemePrueba = true;
	private boolean isEscalado = false;
	private boolean isSensorAproximacion = false;
	
	private ArrayList<TiledTextureRegion> tiledTextureRegionMeme = new ArrayList<TiledTextureRegion>();

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public org.anddev.andengine.engine.Engine onLoadEngine() {
		// The camera covers exactly the 850 by 500 area that RatioResolutionPolicy scales onto the
		// screen while keeping that aspect ratio.
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),camera).setNeedsSound(true);
		
		// Touch handlers run on the update thread, so onSceneTouchEvent and onAreaTouched can
		// create and destroy bodies without posting a Runnable.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new org.anddev.andengine.engine.Engine(engineOptions);
}

	@Override
	public void onLoadResources() 
	{
		// The listener is registered here, before the scene exists. The immediate call below
		// returns at once because mScene is still null, so at startup the flags come from
		// cargarPerfil instead.
		mPreferences = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mPreferences.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPreferences, null);
		this.mBitmapTextureAtlas_meme1_15 = new BitmapTextureAtlas(128, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlas_meme15_30 = new BitmapTextureAtlas(128, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlas_meme30_45 = new BitmapTextureAtlas(128, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlas_meme45_60 = new BitmapTextureAtlas(128, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlas_meme60_75 = new BitmapTextureAtlas(128, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlas_meme75_90 = new BitmapTextureAtlas(128, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBitmapTextureAtlas_meme90_100 = new BitmapTextureAtlas(128, 2048, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The base path has to be set before the createTiledFromAsset calls, because each call
		// resolves its file name against it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");




		// Slots are 125 pixels apart, so an image taller than 125 pixels would overlap the next
		// one in the same atlas.
		final int altoImagenStandar=125;

		int posicionYImagen=altoImagenStandar;
		// The first slot starts at y 125, not 0, so the fifteenth image lands at y 1875 and its
		// 125-pixel slot ends at 2000, still inside the 2048-pixel atlas.
		for(int i=0;i<listaObjetos.length;i++){
			TiledTextureRegion nuevo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas_meme1_15, this, listaObjetos[i], 0, posicionYImagen, 1, 1);
			tiledTextureRegionMeme.add(nuevo);
			posicionYImagen+=altoImagenStandar;
		}

		// The position is reset for every atlas, because each list starts again at the top of its
		// own atlas.
		posicionYImagen=altoImagenStandar;
		for(int i=0;i<listaObjeto1.length;i++){
			TiledTextureRegion nuevo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas_meme15_30, this, listaObjeto1[i], 0, posicionYImagen, 1, 1);
			tiledTextureRegionMeme.add(nuevo);
			posicionYImagen+=altoImagenStandar;
		}

		posicionYImagen=altoImagenStandar;
		for(int i=0;i<listaObjeto2.length;i++){
			TiledTextureRegion nuevo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas_meme30_45, this, listaObjeto2[i], 0, posicionYImagen, 1, 1);
			tiledTextureRegionMeme.add(nuevo);
			posicionYImagen+=altoImagenStandar;
		}

		posicionYImagen=altoImagenStandar;
		for(int i=0;i<listaObjeto3.length;i++){
			TiledTextureRegion nuevo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas_meme45_60, this, listaObjeto3[i], 0, posicionYImagen, 1, 1);
			tiledTextureRegionMeme.add(nuevo);
			posicionYImagen+=altoImagenStandar;
		}

		posicionYImagen=altoImagenStandar;
		for(int i=0;i<listaObjeto4.length;i++){
			TiledTextureRegion nuevo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas_meme60_75, this, listaObjeto4[i], 0, posicionYImagen, 1, 1);
			tiledTextureRegionMeme.add(nuevo);
			posicionYImagen+=altoImagenStandar;
		}

		posicionYImagen=altoImagenStandar;
		for(int i=0;i<listaObjeto5.length;i++){
			TiledTextureRegion nuevo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas_meme75_90, this, listaObjeto5[i], 0, posicionYImagen, 1, 1);
			tiledTextureRegionMeme.add(nuevo);
			posicionYImagen+=altoImagenStandar;
		}
		
		posicionYImagen=altoImagenStandar;
		for(int i=0;i<listaObjeto6.length;i++){
			TiledTextureRegion nuevo = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas_meme90_100, this, listaObjeto6[i], 0, posicionYImagen, 1, 1);
			tiledTextureRegionMeme.add(nuevo);
			posicionYImagen+=altoImagenStandar;
		}

		// Sounds are read under "mfx/" and need setNeedsSound(true) from onLoadEngine for the
		// engine's sound manager.
		SoundFactory.setAssetBasePath("mfx/");
		try
		{
			// If one of these throws, the error is only logged and the sounds after it are not
			// created; loading then goes on with the textures.
			this.sound_okay =SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"okay.ogg");
			this.sound_lol =SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"lol.ogg");
			this.sound_fuckyea =SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"fuckyea.ogg");
		}
		catch (IOException e)
		{
			Debug.e(e);
		}


		// Each atlas is loaded after all its regions are defined, so the whole image column is
		// uploaded in one step.
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas_meme1_15);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas_meme15_30);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas_meme30_45);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas_meme45_60);
		
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas_meme60_75);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas_meme75_90);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas_meme90_100);

		// Accelerometer events start flowing into onAccelerometerChanged from here on.
		this.enableAccelerometerSensor(this);
		this.mEngine.enableVibrator(this);
	}

	@Override
	public Scene onLoadScene() 
	{
		// The scene must exist before establecerFondoPantalla, which sets its background.
		this.mScene = new Scene(1);
		establecerFondoPantalla(1);
		// cargarPerfil runs after the default background is set and replaces the delete, jump,
		// sound, gravity and cap settings with the "perfil" values, or with its own defaults.
		cargarPerfil();
		// The scene touch listener is attached before the physics world is created just below,
		// which is why onSceneTouchEvent checks mPhysicsWorld for null.
		this.mScene.setOnSceneTouchListener(this);

		// The starting gravity is the standard Earth value along +Y, which points down the screen.
		// It holds until an accelerometer event arrives with gravity control on.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH),false);
		mGroundBody = mPhysicsWorld.createBody(new BodyDef());
		/*create the geometry of the obstacles*/
		final Shape ground = new Rectangle(0,CAMERA_HEIGHT-2,CAMERA_WIDTH,2);
		final Shape roof = new Rectangle(0,0,CAMERA_WIDTH,2);
		final Shape left = new Rectangle(0,0,2,CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH-2,0,2,CAMERA_HEIGHT);
		/*create the physics fixture (notice 0 density) for the obstacles*/
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f); //densidad rebote friccion
		/*create the body for the obstacles*/
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
		/*add the walls to the scene*/
		this.mScene.attachChild(ground);
		this.mScene.attachChild(roof);
		this.mScene.attachChild(left);
		this.mScene.attachChild(right);
		// Registering the world as an update handler steps the physics every frame, and each
		// PhysicsConnector then moves its sprite.
		this.mScene.registerUpdateHandler(mPhysicsWorld);
		// Only the sprites registered in agregarObjetoNuevo are touch areas; the walls are not.
		this.mScene.setOnAreaTouchListener(this);

		sensores();
		return this.mScene;
	}



	@Override
	public void onSharedPreferenceChanged( final SharedPreferences pSharedPrefs,final String pKey) {
		// Before onLoadScene has built the scene, every change is ignored.
		if(mScene!=null){
			this.isEscalado=pSharedPrefs.getBoolean("_escaladoImagenes", false);
			this.isSensorAproximacion=pSharedPrefs.getBoolean("_sensorAproximacion", false);
			Log.i("TAG",pKey+"");
			// The sprite is added on the update thread; the flag is cleared at once, so at most
			// one of these test sprites is ever queued.
			if (isAgregarMemePrueba){
				// Preference changes arrive on the main thread; the sprite is added on the update thread.
				this.mEngine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						agregarObjetoNuevo(50, 50);
					}
				});
				this.isAgregarMemePrueba=false;
			}
			
			Log.i("SONIDO meme",pSharedPrefs.getBoolean("_sonidoAlTacto", false)+"");
			this.isReproducirMusica= pSharedPrefs.getBoolean("_sonidoAlTacto", false);

			// Jump and delete end up mutually exclusive, and delete wins. With both stored as
			// true, isSaltoDeMemes is set true and isEliminarMeme false, then isEliminarMeme is
			// read again as true, which clears isSaltoDeMemes.
			Log.i("Salto meme",pSharedPrefs.getBoolean("_saltoMeme", false)+"");
			this.isSaltoDeMemes=pSharedPrefs.getBoolean("_saltoMeme", false);
			if(this.isSaltoDeMemes){
				this.isEliminarMeme=false;
			}
			Log.i("Eliminar meme",pSharedPrefs.getBoolean("_eliminarTacto", false)+"");
			this.isEliminarMeme=pSharedPrefs.getBoolean("_eliminarTacto", false);
			if (this.isEliminarMeme){
				this.isSaltoDeMemes=false;
			}

			// The cap is re-read only when its own key changed, defaulting to -1 if missing, which
			// lets no sprite be added.
			if(pKey.equals("seekBarPreference")){
				this.preferenceCantidadMaximaObjetos = pSharedPrefs.getInt("seekBarPreference",-1);
				Log.i("CANTIDAD DE MEMES = ",preferenceCantidadMaximaObjetos+"");
			}


			// The stored string is parsed as an integer, so a non-numeric value throws
			// NumberFormatException.
			if(pKey.equals("objetos")){
				String objeto = pSharedPrefs.getString("objetos","-1");
				this.tipoObjeto=Integer.parseInt(objeto);
			}


			Log.i("valor",pSharedPrefs.getBoolean("_establecerGravedad", false)+"");
			this.isAcelerometroActivo= pSharedPrefs.getBoolean("_establecerGravedad",false);
			//Fondo de la pantalla de la imagen pantalla
			establecerFondoPantalla(1);

			// The background image id is read only when "_ImagenFondo" itself changed and is true.
			// establecerFondoPantalla ignores its argument, so this call computes the same colour
			// as the one above.
			if(pKey.equals("_ImagenFondo")){
				boolean  isFondo =pSharedPrefs.getBoolean("_ImagenFondo", false);
				if(isFondo){

					String idFondo = pSharedPrefs.getString("_fondos","-1");
					this.idImagenFondo=Integer.parseInt(idFondo);
					establecerFondoPantalla(0);
				}
			}
		}
	}

	@Override
	public void onLoadComplete() {
		// The vibrator is enabled here a second time, after onLoadResources already did it.
		this.mEngine.enableVibrator(this);
	}




	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		Log.i("TOMASTE LA PANTALLA", "TOCASTEEEE = " + cantidadMaximaObjetosActual);
		// Only the down action adds a sprite; move and up events fall through and return false.
		if(this.mPhysicsWorld != null && pSceneTouchEvent.isActionDown()) {

			// agregarObjetoNuevo does not use these coordinates: every sprite appears at 250, 425
			// whatever point was tapped.
			agregarObjetoNuevo(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			return true;
		}
		return false;
	}


	@Override

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		Log.i("TOCASTE OBJETO = ",pSceneTouchEvent.isActionDown()+"");

		// The four actions always run in this order on one tap, each behind its own flag. Delete
		// comes first; onSharedPreferenceChanged keeps jump off whenever delete is on.
		if(pSceneTouchEvent.isActionDown()){
			Log.i("ELIMINAR", "TOCASTEEEE = " + isEliminarMeme);
			// The cast holds because agregarObjetoNuevo registers only AnimatedSprite instances as
			// touch areas.
			eliminarMeme((AnimatedSprite) pTouchArea);
			saltarMeme((AnimatedSprite) pTouchArea);
			escalarImagenes((AnimatedSprite) pTouchArea);
			playSound((AnimatedSprite) pTouchArea);
			// Returning true ends handling of the event before the scene touch listener, so
			// tapping a sprite does not also add a new one.
			return true;

		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) 
	{

		// The raw accelerometer values are always kept, even with gravity control off, because
		// saltarMeme and saltarMemePorProximidad aim the jump against them.
		this.mGravityX=pAccelerometerData.getX();
		this.mGravityY=pAccelerometerData.getY();

		// mPhysicsWorld must already exist here whenever gravity control is on; the vector is
		// taken from Vector2Pool and returned right after use.
		if(isAcelerometroActivo){
			final Vector2 gravity = Vector2Pool.obtain( pAccelerometerData.getX() , pAccelerometerData.getY());
			this.mPhysicsWorld.setGravity(gravity);
			Vector2Pool.recycle(gravity);
		}
	}



	/**
	 * This releases the proximity listener registered in sensores; the accelerometer is handled by
	 * the engine.
	 */
	@Override
	public void onUnloadResources() {
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this.proximitySensorEventListener);
	}

	@Override
	public void onPauseGame() {}

	@Override
	public void onResumeGame() {}

	// ===========================================================
	// Methods
	// ===========================================================
	private void agregarObjetoNuevo(float pX,float pY) {
		Log.i("agregarObjetoNuevo cantidadMaximaObjetosActual = ", "" + cantidadMaximaObjetosActual);

		// Worked example with the default cap of 2: the counter goes 1 to 2 on the first sprite
		// and 2 to 3 on the second, and the third tap fails 3 <= 2. With the cap at 0, no sprite
		// is added at all.
		if (cantidadMaximaObjetosActual <=preferenceCantidadMaximaObjetos){
			cantidadMaximaObjetosActual++;
			final AnimatedSprite animatedSprite;
			Body body=null;

			// The switch always takes case 1, so animatedSprite is never null below.
			switch(1) {
			case 1: 
				
				// Util.numeroAleatorio must return an index from 0 to 99, the size of
				// tiledTextureRegionMeme; anything else makes get throw.
				animatedSprite = new AnimatedSprite(250,425, this.tiledTextureRegionMeme.get(Util.numeroAleatorio()));
				// Id 1 is the value playSound switches on, so every sprite made here plays the
				// case 1 sound.
				animatedSprite.setIdAnimatedSprite(1);
				// The circle body is sized from the sprite when it is created; later scaling in
				// escalarImagenes changes only the drawn sprite.
				body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, animatedSprite, BodyDef.BodyType.DynamicBody,FIXTURE_DEF);
				break;

			default: 
				animatedSprite = null;
			}

			if(animatedSprite != null) {
				// The body is stored as user data so saltarMeme and saltarMemePorProximidad can
				// reach it from the sprite.
				animatedSprite.setUserData(body);
				this.mScene.registerTouchArea(animatedSprite);
				this.mScene.attachChild(animatedSprite);
				// The connector copies both the body's position and its rotation onto the sprite
				// on every physics step.
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(animatedSprite, body, true, true));
				spritesActuales.add(animatedSprite);
			}
		}
	}

	
	/**
	 * Each setting is stored in "perfil" as a string. When a key is missing, recuperarPreferencias
	 * returns "valorpordefecto" and these defaults apply: delete on, jump off, sound on, gravity
	 * on, cap 2.
	 */
	public void cargarPerfil(){
		String eliminar=	recuperarPreferencias("_eliminarTacto");
		String salto =recuperarPreferencias("_saltoMeme");
		String musica = recuperarPreferencias("_sonidoAlTacto");
		String gravedad =recuperarPreferencias("_establecerGravedad");
		String cantidadObjetos =recuperarPreferencias("seekBarPreference");
		if(eliminar.equalsIgnoreCase("valorpordefecto")){
			this.isEliminarMeme =true;
		}else{
			// Boolean.parseBoolean gives true only for "true" in any letter case; any other string
			// turns the flag off.
			this.isEliminarMeme =Boolean.parseBoolean(eliminar);

		}
		
		if(salto.equalsIgnoreCase("valorpordefecto")){
			this.isSaltoDeMemes =false;
		}else{
			this.isSaltoDeMemes =Boolean.parseBoolean(salto);
		}
		
		if(musica.equalsIgnoreCase("valorpordefecto")){
			this.isReproducirMusica = true;
		}else{
			this.isReproducirMusica = Boolean.parseBoolean(musica);
		}
		
		if(gravedad.equalsIgnoreCase("valorpordefecto")){
			this.isAcelerometroActivo=true;
		}else{
			this.isAcelerometroActivo=Boolean.parseBoolean(gravedad);
		}
		
		if(cantidadObjetos.equalsIgnoreCase("valorpordefecto")){
			preferenceCantidadMaximaObjetos=2;
		}else{
			// A stored cap that is not an integer string throws NumberFormatException here, during
			// onLoadScene.
			preferenceCantidadMaximaObjetos=Integer.parseInt(cantidadObjetos);
		}
	}
	/**
	 * The argument is never read and the method always returns 1. mScene must already exist,
	 * because every branch that sets a colour calls setBackground on it.
	 */
	public int establecerFondoPantalla(int tipoFondo){

		String _red = recuperarPreferencias("red");
		String _green = recuperarPreferencias("green");
		String _blue = recuperarPreferencias("blue");
		Log.i("ROJO = ", _red);
		Log.i("VERDE = ", _green);
		Log.i("AZUL = ", _blue);

		// With none of the three colours stored, the background takes the static red, green and
		// blue from LiveWallpaperTemplateSettings.
		if( "valorpordefecto".equalsIgnoreCase(_red) && "valorpordefecto".equalsIgnoreCase(_green) &&  "valorpordefecto".equalsIgnoreCase(_blue)){
			this.mScene.setBackground(new ColorBackground(LiveWallpaperTemplateSettings.red,LiveWallpaperTemplateSettings.green,LiveWallpaperTemplateSettings.blue));
		}else{
			// With only some of the colours stored, neither branch runs and the background stays
			// as it was.
			if(!"valorpordefecto".equalsIgnoreCase(_red) && !"valorpordefecto".equalsIgnoreCase(_green) &&  !"valorpordefecto".equalsIgnoreCase(_blue)){
				// The stored colours are used only while all three static values equal 1.0. For
				// example, stored "0.2", "0.4", "0.6" with statics 1, 1, 1 gives 0.2, 0.4, 0.6;
				// with any static below 1, the statics win.
				if(LiveWallpaperTemplateSettings.red ==1.0f && LiveWallpaperTemplateSettings.green ==1.0f &&  LiveWallpaperTemplateSettings.blue ==1.0f){
					this.mScene.setBackground(new ColorBackground(Float.parseFloat(_red),Float.parseFloat(_green),Float.parseFloat(_blue)));
				}else{
					this.mScene.setBackground(new ColorBackground(LiveWallpaperTemplateSettings.red,LiveWallpaperTemplateSettings.green,LiveWallpaperTemplateSettings.blue));
				}
			}
		}
		return 1;
	}
	/**
	 * The "perfil" store is fetched again on each call, and "valorpordefecto" is the sentinel for
	 * a missing key.
	 */
	public	String recuperarPreferencias(String nombre){
		final SharedPreferences preferenciasGuardadas = getSharedPreferences("perfil", MODE_PRIVATE);
		return preferenciasGuardadas.getString(nombre,"valorpordefecto");
	}

	/**
	 * Each tap flips the sprite between full size and 0.6, using the sprite's own flag to remember
	 * which size it has.
	 */
	private void escalarImagenes(final AnimatedSprite face) {

		if(this.isEscalado){
			Log.i("ESCALADO", face.isEscalado()+"");
			if(face.isEscalado()){
				face.setEscalado(false);
				face.setScale(1);
			}else{
				face.setEscalado(true);
				face.setScale(0.6f);
			}
		}
	}
	/**
	 * The velocity replaces the body's current motion and points against the measured gravity. For
	 * example, accelerometer X 0 and Y 9.8 give 0 and -490, sending the sprite straight up the
	 * screen.
	 */
	private void saltarMeme(final AnimatedSprite face) {
		if( this.isSaltoDeMemes){
			final Body faceBody = (Body)face.getUserData();
			/* Velocity opposite to the current gravity. */
			final Vector2 velocity = Vector2Pool.obtain(this.mGravityX * -50,this.mGravityY * -50);
			/* Apply it to the body of the face. */
			faceBody.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
		}
	}





	/**
	 * Only ids 1, 2 and 3 have a sound; any other id stays silent.
	 */
	private void playSound(AnimatedSprite animatedSprite) {

	
		if(this.isReproducirMusica){

			switch (animatedSprite.getIdAnimatedSprite()){
			case 1:this.sound_fuckyea.play(); break;
			case 2:this.sound_lol.play(); break;
			case 3: this.sound_okay.play(); break;
			default: break;
			}
		}
	}

	/**
	 * Removing the sprite from spritesActuales keeps the proximity loop away from the destroyed
	 * body.
	 */
	private void eliminarMeme(AnimatedSprite face) {
		if(this.isEliminarMeme){

			spritesActuales.remove(face);
			// Decrementing the counter frees a slot under the cap, so one more sprite can be added
			// later.
			cantidadMaximaObjetosActual--;
			final PhysicsConnector facePhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);
			// The connector is unregistered before its body is destroyed, so no later physics step
			// moves the sprite from a body that is gone. The whole sequence runs on the update
			// thread, between steps.
			this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
			this.mScene.unregisterTouchArea(face);
			this.mScene.detachChild(face);
			System.gc();
		}


	}

	/**
	 * This is called at the end of onLoadScene, after spritesActuales and the physics world exist.
	 */
	public void sensores(){

		SensorManager  sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		this.sensorDeProximidad= sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);


		// Without a proximity sensor no listener is registered and saltarMemePorProximidad never runs.
		if (sensorDeProximidad!= null) 

		{

			sensorManager.registerListener(

					this.proximitySensorEventListener,

					sensorDeProximidad,

					32);

		}

	}
	/**
	 * A field initializer creates the listener when the service is built, so it exists before
	 * sensores registers it and before onUnloadResources unregisters it.
	 */
	SensorEventListener proximitySensorEventListener = new SensorEventListener(){

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}

		@Override
		public void onSensorChanged(SensorEvent event) {

			
			Log.i("isSensorAproximacion = ", LiveWallpaperTemplate.this.isSensorAproximacion+"");
			// Sensor events arrive on the main thread; the sprites and their bodies are handled on
			// the update thread, between physics steps.
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// Every sensor event sends all current sprites through
					// saltarMemePorProximidad, whatever value the sensor reported; the
					// isSensorAproximacion flag is checked per sprite inside it.
					for(int i=0; i<spritesActuales.size();i++){

						saltarMemePorProximidad(spritesActuales.get(i));
					}
				}
			});

		}};

		/**
		 * This mirrors saltarMeme but is driven by the proximity sensor instead of a tap, and
		 * isSensorAproximacion, not isSaltoDeMemes, turns it on.
		 */
		private void saltarMemePorProximidad(final AnimatedSprite face) {
			if( this.isSensorAproximacion){
				final Body faceBody = (Body)face.getUserData();
				/* Velocity opposite to the current gravity. */
				final Vector2 velocity = Vector2Pool.obtain(this.mGravityX * -50,this.mGravityY * -50);
				/* Apply it to the body of the face. */
				faceBody.setLinearVelocity(velocity);
				Vector2Pool.recycle(velocity);
			}
		}

	
}
