/*
 * Hosts the app's screens in one of two layouts, chosen in onCreate from a boolean resource: a
 * pager layout on phones and a landscape multi-pane layout on tablets. On phones, setPager builds
 * the pager. Page 0 is the menu and page 1 the content. setCurrentFragment swaps the content
 * fragment and then slides back to page 1. On tablets, setTablet fills fixed containers and
 * tabletAnimateSettings slides a settings panel in and out. Settings live in SharedPreferences
 * through addPreference and getPreference, and the static ctx and isTablet fields let the alarm
 * receivers reach the running activity.
 */
package zalraTor.team.geny;

import android.accounts.AccountManager;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.FileList;
import com.veldatia.adapters.FragmentAdapter;
import com.veldatia.customWidgets.DatePickerFragment;
import com.veldatia.customWidgets.FragmentDroitMere;
import com.veldatia.customWidgets.MyViewPager;
import com.veldatia.customWidgets.TimePickerFragment;
import com.veldatia.stopsmokingnew.FragmentHealth;
import com.veldatia.stopsmokingnew.FragmentMotivation;
import com.veldatia.stopsmokingnew.FragmentObjectives;
import com.veldatia.stopsmokingnew.FragmentStatistic;
import com.veldatia.stopsmokingnew.FragmentStatsAdvanced;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends FragmentActivity {

	public static final String APP_PNAME = "zalraTor.team.geny";
	/**
	 * Request codes for startActivityForResult; onActivityResult dispatches on the first two, so
	 * each value must stay distinct.
	 */
	static final int REQUEST_ACCOUNT_PICKER = 1;
    static final int REQUEST_AUTHORIZATION = 2;
	static final int CAPTURE_IMAGE = 3;
	/**
	 * Drive client built only after an account is picked, and read by the upload thread; it stays
	 * null until then.
	 */
	private static Drive service;
	private GoogleAccountCredential credential;
	/**
	 * Target location of the most recent camera capture, filled by startCameraCapture.
	 */
	private static Uri fileUri;
	
	
	/**
	 * Fragments registered by addFragmentToList on tablets; refreshAll walks this list to reload
	 * them.
	 */
	ArrayList<FragmentDroitMere> listFrag = new ArrayList<FragmentDroitMere>();
	
    MyViewPager Pager;
    /**
     * Content fragment shown on phones; setCurrentFragment compares its class with the requested
     * one to avoid reloading the same screen.
     */
    FragmentDroitMere current = null;
    FragmentAdapter adapt;
    ImageView bTabletSettings = null;
    private RelativeLayout fragmentSettings;
    int currentFrag = 0;
    /**
     * Set in onCreate and read statically by TimeAlarm to decide whether the running activity
     * should rebuild its tablet panes.
     */
    public static Boolean isTablet;
    /**
     * Flipped on every tabletAnimateSettings call, so it must only change there to stay in step
     * with the panel position.
     */
    private Boolean isSettingsHidden = true;
    /**
     * Lets setTablet inflate the layout and wire the help mask once, although setTablet is called
     * again from setCurrentFragment and TimeAlarm.
     */
    private Boolean isInit = false;
    /**
     * Points at the last created or resumed instance (see onCreate and onResume), which is how
     * TimeAlarm reaches the activity.
     */
    public static Context ctx;

	
	
	/**
	 * Continues the Drive flow: an account pick builds the service, and an authorization result
	 * either retries the upload or reopens the picker.
	 */
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		switch (requestCode) {
		case REQUEST_ACCOUNT_PICKER:
			if (resultCode == RESULT_OK && data != null
					&& data.getExtras() != null) {
				String accountName = data
						.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
				if (accountName != null) {

					// The chosen account is stored both in the credential and in the "googledrive"
					// preferences, and then the Drive client is built from that credential.
					credential.setSelectedAccountName(accountName);
					addPreference(this, "googledrive", "account", accountName);
					service = getDriveService(credential);
					
					// The JSON upload runs in saveFileToDrive, which is reached after
					// REQUEST_AUTHORIZATION returns RESULT_OK.
					startCameraCapture();
				}
			}
			break;
		// This code comes back from the UserRecoverableAuthIOException raised in the upload
		// thread. RESULT_OK retries saveFileToDrive; any other result sends the user back to
		// account selection.
		case REQUEST_AUTHORIZATION:
			if (resultCode == MainActivity.RESULT_OK) {
				saveFileToDrive();
			} else {
				startActivityForResult(credential.newChooseAccountIntent(),
						REQUEST_ACCOUNT_PICKER);
			}
			break;
		}
	}
	/**
	 * Starts the camera with an output file named from the current time, such as
	 * IMG_yyyyMMdd_HHmmss.jpg in the public Pictures folder; Locale.US keeps the digits ASCII on
	 * any device locale.
	 */
	private void startCameraCapture() {
		
		// Create an intent for taking a photo
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        fileUri= Uri.fromFile(new File(path + File.separator+ "IMG_" + timeStamp + ".jpg"));
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(takePictureIntent, CAPTURE_IMAGE);

	}
	
	/**
	 * Builds a path by appending url to the cache directory and tries to create the file. Any
	 * IOException is ignored, so the File is returned whether or not it exists on disk.
	 */
	public File getTempFile(Context context, String url) {
		File file = null;
		
			file = new File(context.getCacheDir().getAbsolutePath() + "/" + url);
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		
		return file;
	}
	
	// method to save file to Drive
	private void saveFileToDrive() {
		// Start a new thread to upload the file.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					
					// FileWriter truncates, so each run rewrites the cached file from scratch
					// before uploading it.
					File fil = new File(getApplicationContext().getCacheDir(),"ZalraTorPreferences.json");
					try {
						fil.createNewFile();
						FileWriter fw = new FileWriter(fil);				
						BufferedWriter bw = new BufferedWriter(fw);
						bw.write("{dsfsdf: 'sffsdf'}");
						 bw.newLine();
						 bw.close();
						 
					} catch (IOException e) {
						showToast("Error!");
						return;
					}
					
					// Same cache path as fil, used as the upload body with a JSON media type.
					File fileContent = new File(getApplicationContext().getCacheDir() + "/ZalraTorPreferences.json");
					
					FileContent mediaContent = new FileContent("application/json", fileContent);

					
					com.google.api.services.drive.model.File f = new com.google.api.services.drive.model.File();
					f.setTitle(fileContent.getName());
					f.setMimeType("application/json");
					
					
					// Searches for a non-trashed JSON file with the same title, so repeated
					// uploads reuse one Drive file instead of creating copies.
					Drive.Files.List request = service.files()
							.list()									    
							.setQ("mimeType='application/json' and trashed=false and title='ZalraTorPreferences.json'");
					FileList files = request.execute();
					
					
					// No match, so a new file is created with the metadata in f.
					if (files.getItems().size() == 0){
						com.google.api.services.drive.model.File file = service.files()
								.insert(f, mediaContent).execute();
	
						
						if (file != null) {
							showToast("Photo uploaded: " + file.getTitle());					
						} else showToast("Photo not uploaded!!! ");
						
					} else {
						// Fetches the first match's metadata and sends it back unchanged with the
						// new content, so only the content is replaced; when several files match,
						// only the first is updated.
						com.google.api.services.drive.model.File file = service.files().get(files.getItems().get(0).getId()).execute();
						
						
						service.files().update(files.getItems().get(0).getId(), file, mediaContent).execute();
						
						
					}
				
				} catch (UserRecoverableAuthIOException e) {
					// The user must grant access; the result returns through onActivityResult as
					// REQUEST_AUTHORIZATION.
					startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
				} catch (IOException e) {
					e.printStackTrace();
					showToast("Error!");
				}

			}

		});
		t.start();
	}
	
	/**
	 * Every request made through this client is authorized with the token of the credential's
	 * selected account.
	 */
	private Drive getDriveService(GoogleAccountCredential credential) {
		return new Drive.Builder(AndroidHttp.newCompatibleTransport(),
				new GsonFactory(), credential).build();
	}
	
	/**
	 * Posts the toast to the UI thread, so it can be called from the upload thread.
	 */
	public void showToast(final String toast) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), toast, Toast.LENGTH_SHORT).show();
			}
		});
	}
	// method to associate google account to upload file
	
	
	public void connectWithGoogleDrive(){
		
		// Requests the full Drive scope. credential is assigned here and read in onActivityResult,
		// so this must run before the picker result arrives.
		List<String> scopes = new ArrayList<String>();
		scopes.add(DriveScopes.DRIVE);

		credential = GoogleAccountCredential.usingOAuth2(
				getApplicationContext(), scopes);
		startActivityForResult(credential.newChooseAccountIntent(),
				REQUEST_ACCOUNT_PICKER);
	}

    /**
     * The splash layout is replaced right away by setContentView in setPager or setTablet.
     * isTablet is true when the "portrait" boolean resource is false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        setContentView(R.layout.splash_screen);
        isTablet =getResources().getBoolean(R.bool.portrait) == false;
        
        if (isTablet == false)
        	setPager();
        else
        	setTablet();
    }
    
 
    @Override
    protected void onResume() {
    	ctx = this;
    	super.onResume();
    }
    
    /**
     * Only tablets keep fragments for refreshAll; on phones the call does nothing.
     */
    public void addFragmentToList(FragmentDroitMere f){
    	if (isTablet)
    		listFrag.add(f);
    }
    
    /**
     * Asks each registered non-null fragment to reload through workWithThis, and shows one toast
     * per reloaded fragment.
     */
    public void refreshAll(){
		if (listFrag!= null){
			for (int i=0;i<listFrag.size();i++){
				if (listFrag.get(i)!=null) {
					listFrag.get(i).workWithThis("reload", "reload");
					Toast.makeText(getApplicationContext(), "reload", Toast.LENGTH_SHORT).show();
				}
				
			}			
		}
    }


	/**
	 * Inflates the phone layout, attaches the adapter and starts on page 1, the content page.
	 */
	public void setPager(){
		setContentView(R.layout.activity_main_empty);
		
		Pager = (MyViewPager) findViewById(R.id.awesomepager);
        adapt = new FragmentAdapter(getSupportFragmentManager(), this);
        Pager.setAdapter(adapt);
        
        Pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
    			// A press within 30 px of the left edge enables swiping. Any other press on page 1
    			// disables it, so the content page only opens the menu by an edge swipe. Returning
    			// false lets the pager still handle the touch.
    			if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() <= 30){
    				Pager.setPagingEnabled(true);
    			}else if (event.getAction() == MotionEvent.ACTION_DOWN && Pager.getCurrentItem() ==  1){
    				Pager.setPagingEnabled(false);
    			}
    
                return false;
            }
        });       
        
        Pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            	
    			// Paging stays enabled on the menu page and is disabled on the others, until the
    			// edge-touch rule above turns it on again.
    			if (position == 0)
    				Pager.setPagingEnabled(true);
    			else 
    				Pager.setPagingEnabled(false);
            }
            
            
        	
    		@Override
    		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    			
    		}
    		
    		@Override
    		public void onPageScrollStateChanged(int state) {}
    	});
        
        // false skips the scroll animation, so the first frame already shows the content page.
        Pager.setCurrentItem(1,false);
	
	}
	
    /**
     * Slides the settings panel between a left margin of -400 (fully off-screen for its 400 px
     * width) and 30. If it is hidden, it animates -400 to 30 and shows maskSettings; otherwise it
     * animates 30 to -400 and hides the mask. The overshoot makes it pass the target slightly
     * before settling.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void tabletAnimateSettings(){
		
		int from = -400;
		int to = 30;
		if (!isSettingsHidden){
			from = to;
			to = -400;
			findViewById(R.id.maskSettings).setVisibility(View.GONE);
		}else{
			findViewById(R.id.maskSettings).setVisibility(View.VISIBLE);
		}
		isSettingsHidden = !isSettingsHidden;
		
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(900);
        animator.setInterpolator(new OvershootInterpolator(1.2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                // New params on every frame: 400 wide, full height, left margin equal to the
                // animated value. fragmentSettings must already be set by setTablet.
                RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(400,RelativeLayout.LayoutParams.FILL_PARENT);
                lp.setMargins(value, 0, 0, 0);
                fragmentSettings.setLayoutParams(lp);
            }
        });
        animator.start();
    }
	
	/**
	 * Replaces whatever fragment sits in container res. Any exception during the transaction is
	 * swallowed, leaving the container as it was.
	 */
	public void addFragTablet(FragmentDroitMere f, int res){
		try{
	    	FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();			
	    	transaction.replace(res, f);
	    	transaction.commit();
		}catch(Exception e)
		{
			
		}
	}
    
	/**
	 * Forces landscape, inflates the layout on the first call only, fills the panes when price and
	 * quantity are saved, and wires the settings and about toggles.
	 */
	public void setTablet(){
		
		String qte = getPreference(this, "user_pref", "quantity");
		String price = getPreference(this, "user_pref", "price");
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		if (!isInit){
			setContentView(R.layout.activity_main_empty);
			isInit = true;
		    // getPreference returns "" for a missing key, so the help mask appears until the user
		    // dismisses it with the checkbox ticked.
		    if (getPreference(this, "user_pref", "message_scroll").compareTo("") == 0){
		    	findViewById(R.id.maskHelpScroll).setVisibility(View.VISIBLE);
		    	// Returning true consumes every touch, blocking the panes below until the button
		    	// hides the mask.
		    	findViewById(R.id.maskHelpScroll).setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
		    	});
		    	findViewById(R.id.buttonMaskScroll).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(((CheckBox)findViewById(R.id.checkBoxMaskScroll)).isChecked()){
							// Any non-empty value keeps the mask from showing on later launches.
							addPreference(getApplication(), "user_pref", "message_scroll", "NO");
						}
						findViewById(R.id.maskHelpScroll).setVisibility(View.GONE);
						
					}
				});
		    }
		}
		
		// With price and quantity both saved, five panes are filled.
		if (price.length()!=0 && qte.length()!=0){
			addFragTablet(new FragmentStatistic(), R.id.fragment1container);
			addFragTablet(new FragmentHealth(),R.id.fragment2container);
			addFragTablet(new FragmentObjectives(),R.id.fragment3container);
			
			
			
			addFragTablet(new FragmentStatsAdvanced(),R.id.fragmentStatAdvcontainer);
			addFragTablet(new FragmentMotivation(),R.id.fragmentMotivationcontainer);
			
	    	
		}else{
			
			 	// Otherwise the settings panel opens after 500 ms so the user can enter them. By
			 	// then fragmentSettings is assigned further down.
			 	Handler H = new Handler();
	            H.postDelayed(new Runnable() {

					@Override
					public void run() {
			    		tabletAnimateSettings();
					}
	            	
	            }, 500);
			
		}
			
		// Tapping the mask behind the open panel closes it through the same toggle.
		findViewById(R.id.maskSettings).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tabletAnimateSettings();				
			}
		});
		
		findViewById(R.id.maskAbout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The about container and its mask are always shown or hidden together; the mask
				// tap and the about button share this toggle.
				if (findViewById(R.id.fragmentAboutContainer).getVisibility() == View.VISIBLE ){
					findViewById(R.id.fragmentAboutContainer).setVisibility(View.GONE);
					findViewById(R.id.maskAbout).setVisibility(View.GONE);
				}else {
					findViewById(R.id.fragmentAboutContainer).setVisibility(View.VISIBLE);
					findViewById(R.id.maskAbout).setVisibility(View.VISIBLE);
				}
				
			}
		});
		

        bTabletSettings = (ImageView)findViewById(R.id.settingsButton);
        
		Button about = (Button)findViewById(R.id.buttonAbout);
        
		about.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (findViewById(R.id.fragmentAboutContainer).getVisibility() == View.VISIBLE ){
					findViewById(R.id.fragmentAboutContainer).setVisibility(View.GONE);
					findViewById(R.id.maskAbout).setVisibility(View.GONE);
				}else {
					findViewById(R.id.fragmentAboutContainer).setVisibility(View.VISIBLE);
					findViewById(R.id.maskAbout).setVisibility(View.VISIBLE);
				}

			}
		});
        
        
        fragmentSettings = (RelativeLayout)findViewById(R.id.layoutSettings);
 
        bTabletSettings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tabletAnimateSettings();
			}
		});
        
		
	}
	/**
	 * Hides the soft keyboard, then toggles: if the menu page is already shown it closes,
	 * otherwise the pager scrolls to page 0.
	 */
	public void openMenu(){

		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        if (Pager.getCurrentItem() == 0)
        	closeMenu();
        else
        	Pager.setCurrentItem(0, true);

	}
	
	public void showDatePickerDialog(View v) {
	    DialogFragment newFragment = new DatePickerFragment();
	    Bundle b = new Bundle();
	    // Passes the saved date string, or "" when none is saved, to the picker.
	    b.putString("date", getPreference(this, "user_pref", "date"));
	    newFragment.setArguments(b);
	    newFragment.show(getSupportFragmentManager(), "datePicker");
	}	
	public void showTimePickerDialog(View v) {
	    DialogFragment newFragment = new TimePickerFragment();
	    Bundle b = new Bundle();
	    b.putString("time", getPreference(this, "user_pref", "time"));
	    newFragment.setArguments(b);
	    newFragment.show(getSupportFragmentManager(), "timePicker");
	}
	
	public void closeMenu(){
		Pager.setCurrentItem(1, true);
	}
	
	/**
	 * Sets the tracked fragment without a transaction, so the next setCurrentFragment compares
	 * against it.
	 */
	public void forceCurrentFragment(FragmentDroitMere c){
		current = c;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setCurrentFragment(FragmentDroitMere frag,Boolean addToStack){
		if (isTablet){

			
				setTablet();
				tabletAnimateSettings();
			


		} else 
			if (current != null && current.getClass() == frag.getClass())
				closeMenu();
			else{
				// Removes the old fragment, puts the new one into actionswich and optionally
				// records it on the back stack under "mm".
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.setCustomAnimations(R.anim.fragment_in, R.anim.fragment_out, R.anim.fragment_in, R.anim.fragment_out);
				
				if (current != null) transaction.remove(current);
				current = frag;
				transaction.replace(R.id.actionswich, frag);
	
				 if (addToStack) transaction.addToBackStack("mm");
				transaction.commit();
				
	           
	            Handler h = new Handler();
	            // The pager returns to page 1 after 100 ms.
	            h.postDelayed(new Runnable() {

					@Override
					public void run() {
						closeMenu();
					}
	            	
	            }, 100);
			}
	}
	public Fragment getCurrentFragment(){
		// Tablets look up the fragment in the settings container; phones return the tracked
		// content fragment.
		if (isTablet) return getSupportFragmentManager().findFragmentById(R.id.fragmentSettings); else
		return current;
	}

	public void addPreference(Context activity, String namespace, String name, String value){
		 SharedPreferences prefs = activity.getSharedPreferences(namespace, MODE_PRIVATE);
		 SharedPreferences.Editor editor = prefs.edit();
		 
		 editor.putString(name, value);
		 // commit writes synchronously, so a getPreference right after sees the new value.
		 editor.commit();
	}
	
	@Override
	public void onBackPressed() {
		// On phones, Back closes the menu first, then returns to the statistics screen, and only
		// leaves the app from there, or from any screen while the settings are unsaved.
		if (isTablet == false && Pager.getCurrentItem() == 0)
			closeMenu();
		else
		if (isTablet==false && current.getTitle()!=R.string.statistical
				&& getPreference(this, "user_pref", "price").length() != 0 && getPreference(this, "user_pref", "quantity").length() != 0)
			setCurrentFragment(new FragmentStatistic(), false);
		else
			super.onBackPressed();
	}
	
	/**
	 * Returns "" for a missing key; callers test length() or compareTo("") to detect unset values.
	 */
	public static String getPreference(Context context, String namespace, String name){
		 SharedPreferences prefs = context.getSharedPreferences(namespace, MODE_PRIVATE);
		 return prefs.getString(name,"");
		 
	}

	public void setTitleAndImg(int title, int img){
		// The title and icon views are only touched on phones.
		if (isTablet ==false){
	        TextView t = (TextView)findViewById(R.id.titreCurrentMenu);
	        t.setText(getResources().getString(title));
	        ((ImageView)findViewById(R.id.iconCurrentMenu)).setImageResource(img);
		}
	}
	
}
