/*
 * Builds a menu of buttons that open other pages of the hosting MainFrontActivity. The layout is
 * inflated once from the context field and cached in rootView. Each click is dispatched by view id
 * in onClick, which creates or fetches the target page and hands it to showPage. The page keeps no
 * other state: indexOf and compare just return 0, and restoreState and setType are empty.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obdenix.android.framework.page.dial.DialMainPage;
import com.quavivex.android.ecp.MainFrontActivity;

public final class MainMenuPage2 extends BasePage implements View.OnClickListener {
  /**
   * Filled lazily by getInstance.
   */
  private static MainMenuPage2 instance;
  private Button cardButton;
  private Button dialButton;
  private Button historyButton;
  private Button favoriteButton;
  private Button settingsButton;
  private Button searchButton;
  private Button bookshelfButton;
  private Button downloadButton;
  private Button messageButton;
  private Button testDownloadButton;

  /**
   * Same inflation as bindView; both arguments are ignored and the inflater comes from the context
   * field.
   */
  private View createContentView(Activity activity, int type) {
    if (this.rootView == null) {
      // The root of activity_main must be a RelativeLayout, or this cast throws
      // ClassCastException.
      this.rootView = ((RelativeLayout)LayoutInflater.from(context).inflate(R.layout.activity_main, null));
      // Field names do not follow the ids; onClick switches on the ids, so the fields serve only
      // to attach this listener.
      cardButton = ((Button)this.rootView.findViewById(R.id.btn_forword_lgoin));
      dialButton = ((Button)this.rootView.findViewById(R.id.btn_forword_user_center));
      dialButton.setOnClickListener(this);
      cardButton.setOnClickListener(this);
      historyButton = ((Button)this.rootView.findViewById(R.id.btn_test_provider));
      historyButton.setOnClickListener(this);
      favoriteButton = ((Button)this.rootView.findViewById(R.id.btnTestAlloc));
      favoriteButton.setOnClickListener(this);
      settingsButton = ((Button)this.rootView.findViewById(R.id.btnTestSplash));
      settingsButton.setOnClickListener(this);
      searchButton = ((Button)this.rootView.findViewById(R.id.btnFull));
      searchButton.setOnClickListener(this);
      bookshelfButton = ((Button)this.rootView.findViewById(R.id.btnNotifiaction));
      bookshelfButton.setOnClickListener(this);
      downloadButton = ((Button)this.rootView.findViewById(R.id.btnFavoriteContactName));
      downloadButton.setOnClickListener(this);
      this.messageButton = ((Button)this.rootView.findViewById(R.id.launcher));
      this.messageButton.setOnClickListener(this);
      testDownloadButton = ((Button)this.rootView.findViewById(R.id.update));
      testDownloadButton.setOnClickListener(this);
    }
    return this.rootView;
  }

  private MainMenuPage2(MainFrontActivity activity) {
    super(activity);
  }

  /**
   * Later calls return the first page and ignore their argument.
   */
  private static MainMenuPage2 getInstance(MainFrontActivity activity) {
    if (instance == null)
      instance = new MainMenuPage2(activity);
    return instance;
  }

  @Override
  public final int indexOf(ViewRow row) {
    return 0;
  }

  @Override
  public final View createView(int position, AsyncTaskState event) {
    return null;
  }

  /**
   * Returns the cached tree when present, whatever object and type are passed.
   */
  @Override
  public final View bindView(Object object, int type) {
    if (this.rootView == null) {
      this.rootView = ((RelativeLayout)LayoutInflater.from(context).inflate(R.layout.activity_main, null));
      cardButton = ((Button)this.rootView.findViewById(R.id.btn_forword_lgoin));
      dialButton = ((Button)this.rootView.findViewById(R.id.btn_forword_user_center));
      dialButton.setOnClickListener(this);
      cardButton.setOnClickListener(this);
      historyButton = ((Button)this.rootView.findViewById(R.id.btn_test_provider));
      historyButton.setOnClickListener(this);
      favoriteButton = ((Button)this.rootView.findViewById(R.id.btnTestAlloc));
      favoriteButton.setOnClickListener(this);
      settingsButton = ((Button)this.rootView.findViewById(R.id.btnTestSplash));
      settingsButton.setOnClickListener(this);
      searchButton = ((Button)this.rootView.findViewById(R.id.btnFull));
      searchButton.setOnClickListener(this);
      bookshelfButton = ((Button)this.rootView.findViewById(R.id.btnNotifiaction));
      bookshelfButton.setOnClickListener(this);
      downloadButton = ((Button)this.rootView.findViewById(R.id.btnFavoriteContactName));
      downloadButton.setOnClickListener(this);
      this.messageButton = ((Button)this.rootView.findViewById(R.id.launcher));
      this.messageButton.setOnClickListener(this);
      testDownloadButton = ((Button)this.rootView.findViewById(R.id.update));
      testDownloadButton.setOnClickListener(this);
    }
    return this.rootView;
  }

  @Override
  public final void setType(int type) {
  }

  @Override
  public final void restoreState(int command, Bundle bundle) {
  }

  @Override
  public final int compare(ViewRow row) {
    return 0;
  }

  @Override
  public final boolean hasContent() {
    return false;
  }

  @Override
  public final void onClick(View view) {
    // Ids without a case here fall to default, and nothing happens.
    switch (view.getId()) {
    case R.id.btnTestSplash: {
      MainWorkSpacePage workSpacePage = MainWorkSpacePage.getInstance((MainFrontActivity)this.activity);
      ((MainFrontActivity)this.activity).showPage(workSpacePage, 0);
      break;
    }
    case R.id.btn_forword_lgoin: {
      MainFrontActivity activity = (MainFrontActivity)this.activity;
      // Creates the shared PhoneLoginPage on first use and stores it in that class's public static
      // field, so later clicks reuse it.
      if (PhoneLoginPage.instance == null) {
        PhoneLoginPage.instance = new PhoneLoginPage(activity);
      }
      PhoneLoginPage loginPage = PhoneLoginPage.instance;
      ((MainFrontActivity)this.activity).showPage(loginPage, 0);
      break;
    }
    case R.id.btn_forword_user_center: {
      DialMainPage dialPage = DialMainPage.getInstence((MainFrontActivity)this.activity);
      ((MainFrontActivity)this.activity).showPage(dialPage, -1);
      break;
    }
    case R.id.btnNotifiaction: {
      MainFrontActivity activity = (MainFrontActivity)this.activity;
      // Same lazy sharing as the login branch, through ServiceMenuPage's static field.
      if (ServiceMenuPage.instance == null) {
        ServiceMenuPage.instance = new ServiceMenuPage(activity);
      }
      ServiceMenuPage serviceMenuPage = ServiceMenuPage.instance;
      ((MainFrontActivity)this.activity).showPage(serviceMenuPage, 0);
      break;
    }
    case R.id.btnFavoriteContactName: {
      MainFrontActivity activity = (MainFrontActivity)this.activity;
      // Same lazy sharing again, through ContactsMenuPage's static field.
      if (ContactsMenuPage.instance == null) {
        ContactsMenuPage.instance = new ContactsMenuPage(activity);
      }
      ContactsMenuPage contactsMenuPage = ContactsMenuPage.instance;
      ((MainFrontActivity)this.activity).showPage(contactsMenuPage, 0);
      break;
    }
    case R.id.update: {
      // Test entry: queues a sample download through the download provider
      DownloadService2 downloadService = new DownloadService2(this.activity);
      ContentValues values = new ContentValues();
      values.put("uri", "http://blog.example/wp-content/uploads/2010/06/android_downloadprovider_market.jpg");
      values.put("title", "test");
      values.put("load_type", Integer.valueOf(0));
      // parseId reads the new row's id from the Uri that insert returns; the id is not kept.
      ContentUris.parseId(downloadService.context.getContentResolver().insert(Downloads.CONTENT_URI, values));
      break;
    }
    default:
      break;
    }
  }
}
