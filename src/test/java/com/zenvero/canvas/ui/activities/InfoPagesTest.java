/*
 * Drives the info pages under Robolectric against one backend shared by the class. Contact
 * details, chat, branches with their maps, FAQ and terms are opened from the login screen's footer
 * through fromLoginFooter; offers, rating and reminders are reached from the drawer after
 * Session.logIn. Lists are judged through rows, which reads the adapter's item count, and maps
 * through markerTitles, which reads the map's markers by reflection. Constants.lang is static and
 * survives between tests, so backToEnglish sets it back after each test.
 */
package com.zenvero.canvas.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.zenvero.canvas.R;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Browser;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Touch;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.ui.fragments.Offers.OffersWebview;
import com.zenvero.canvas.utils.Constants;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/**
 * J1-J8: contact us, chat, branches with their map, FAQ and terms from the login screen's footer; offers, rate this
 * app and reminders from the drawer after login.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    /**
     * As a class rule it wraps the whole class run, so every test here shares one backend rather
     * than starting its own.
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();

    /** Taps a footer icon of the login screen and returns the screen it opens. */
    private static Activity fromLoginFooter(int icon) {
        // Waits up to 30 seconds for the screen that the launched one opens, which is the login
        // screen whose footer is tapped.
        Activity login = Screens.next(Screens.launch(), 30_000);
        login.findViewById(icon).performClick();
        return Screens.next(login, 10_000);
    }

    private static int rows(RecyclerView list) {
        // Gives -1 while no adapter is set, so a wait for a count such as 0 or 4 cannot pass
        // before the list is filled.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The titles of the markers on a map screen's map (field mapField), read off the map stand-in. */
    static List<String> markerTitles(Activity screen, String mapField) {
        List<String> titles = new ArrayList<>();
        try {
            // The map sits in a private field of the screen, read by name; until that field is set
            // the list stays empty, which lets callers poll for markers.
            Field map = screen.getClass().getDeclaredField(mapField);
            map.setAccessible(true);
            Object shown = map.get(screen);
            if (shown != null) {
                // The map object keeps its markers in a field named markers, and each title comes
                // from the marker's getTitle, called reflectively because the marker type is not
                // referenced here.
                Field markers = shown.getClass().getDeclaredField("markers");
                markers.setAccessible(true);
                for (Object marker : (List<?>) markers.get(shown)) {
                    titles.add((String) marker.getClass().getMethod("getTitle").invoke(marker));
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing field or method fails the test as an unchecked AssertionError, so this
            // helper can be called inside Await.until lambdas.
            throw new AssertionError(e);
        }
        return titles;
    }

    /** Picks the language of code in a screen's language spinner. */
    private static void chooseLanguage(Spinner languages, String code) {
        // The spinner's context is the screen, whose getAllLanguages maps each shown item to its
        // language code; every matching item is selected, so the last match wins.
        BaseActivity screen = (BaseActivity) languages.getContext();
        for (int i = 0; i < languages.getCount(); i++) {
            if (code.equals(screen.getAllLanguages().get(languages.getItemAtPosition(i)))) {
                languages.setSelection(i);
            }
        }
        // Idling the main looper runs the selection listener before the caller looks for the
        // screen it opens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void backToEnglish() {
        Constants.lang = "en";   // a language switch leaves it set for the next launch of this class
    }

    @Test
    public void contactUsShowsTheDetailsInTheChosenLanguageAndOpensTheSocialLinks() throws Exception {
        // Expected texts come from contact_us.json under contactUs, then language code, then field
        // name, so the test follows the data rather than fixed strings.
        JSONObject texts = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/data/contact_us.json").toPath()),
                StandardCharsets.UTF_8)).getJSONObject("contactUs");
        Activity contact = fromLoginFooter(R.id.iv_contact_us);
        TextView phone = contact.findViewById(R.id.tv_tel_value);
        // The details arrive from the backend after the screen opens, so the English phone text is
        // polled for up to 10 seconds.
        Await.until(() -> texts.optJSONObject("en").optString("phone_content").equals(phone.getText().toString()), 10_000);
        contact.findViewById(R.id.iv_insta).performClick();
        // Robolectric records the started intent instead of opening it; the icon must start a VIEW
        // intent whose data is the page link.
        Intent link = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://instagram.example/companypage/", link.getDataString());

        // The spinner is taken from ReferenceActivity's static field, not from this screen's
        // views; picking Arabic opens a new screen, where the Arabic e-mail heading is awaited.
        chooseLanguage(ReferenceActivity.spLangChange, "ar");
        Activity arabic = Screens.next(contact, 10_000);
        TextView email = arabic.findViewById(R.id.tv_email_head);
        Await.until(() -> texts.optJSONObject("ar").optString("email_text").equals(email.getText().toString()), 10_000);
    }

    @Test
    public void theChatOpensInTheSpinnersLanguage() {
        Activity chat = fromLoginFooter(R.id.iv_chat_us);
        WebView web = chat.findViewById(R.id.chartWebview);
        // The chat URL ends with the current language's lang parameter; English is expected
        // because the language is set back to en after every test.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&lang=en"));
        chooseLanguage(chat.findViewById(R.id.sp_lang_change), "ar");
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("&lang=ar"));
    }

    @Test
    public void anEndedChatReturnsToLogin() {
        Activity chat = fromLoginFooter(R.id.iv_chat_us);
        // the page's message listener hands the end message on through JSON.stringify
        ((ChartBoardActivity.JsObject) shadowOf((WebView) chat.findViewById(R.id.chartWebview)).getJavascriptInterface("Android"))
                .receiveMessage("\"UNFYDCHATENDED\"");
        // Receiving the end marker makes the chat screen open the login screen within 5 seconds.
        assertTrue(Screens.next(chat, 5_000) instanceof LoginActivity);
    }

    @Test
    public void branchesAreSearchedAsTypedAndARowShowsItsBranchOnTheMap() throws Exception {
        Activity branches = fromLoginFooter(R.id.iv_our_branches);
        RecyclerView list = branches.findViewById(R.id.rv_branches);
        // The backend's four branches must be listed before the search is tried.
        Await.until(() -> rows(list) == 4, 10_000);
        EditText search = branches.findViewById(R.id.et_search);
        search.setText("no such branch");
        // The count is asserted without a wait, so the filter runs as the text changes; unknown
        // text leaves no rows.
        assertEquals(0, rows(list));
        search.setText(" MECCA ");   // the address of one branch
        assertEquals(1, rows(list));
        // Row views are laid out after the adapter changes, so the single child is awaited before
        // its map link is tapped.
        Await.until(() -> list.getChildCount() == 1, 5_000);
        list.getChildAt(0).findViewById(R.id.tv_map_branch).performClick();
        Activity map = Screens.next(branches, 5_000);
        assertTrue(map instanceof BranchLocatorActivity);
        // Markers are added once the map is ready, so the titles are polled; only the tapped row's
        // branch is placed.
        Await.until(() -> !markerTitles(map, "googleMap").isEmpty(), 5_000);
        assertEquals(Arrays.asList("Fahaheel Branch"), markerTitles(map, "googleMap"));
    }

    @Test
    public void onAHuaweiDeviceTheMapButtonShowsEveryBranchOnTheHuaweiMap() throws Exception {
        // With this manufacturer the branches screen opens BranchLocatorHuaweiActivity, whose map
        // is read from the field hMap instead of googleMap.
        ShadowBuild.setManufacturer("HUAWEI");
        Activity branches = fromLoginFooter(R.id.iv_our_branches);
        branches.findViewById(R.id.iv_branch).performClick();
        Activity map = Screens.next(branches, 5_000);
        assertTrue(map instanceof BranchLocatorHuaweiActivity);
        // This map button shows every branch, so all four markers are awaited.
        Await.until(() -> markerTitles(map, "hMap").size() == 4, 10_000);
    }

    @Test
    public void theFaqIsFilteredAsTyped() {
        Activity faq = fromLoginFooter(R.id.iv_faq);
        RecyclerView list = faq.findViewById(R.id.rv_faq);
        // All five entries load before the search text narrows them to one.
        Await.until(() -> rows(list) == 5, 10_000);
        ((EditText) faq.findViewById(R.id.et_search_faq)).setText("Verification CODE");   // in one answer only
        assertEquals(1, rows(list));
        // the back key leaves it for the login screen
        Touch.back(faq);
        assertTrue(faq.isFinishing());
        assertTrue(Screens.next(faq, 5_000) instanceof LoginActivity);
    }

    @Test
    public void theTermsShowTheirHeaderAndParagraphs() {
        Activity terms = fromLoginFooter(R.id.iv_tnc);
        TextView header = terms.findViewById(R.id.tvHeaderTnc);
        Await.until(() -> "Terms & Conditions".equals(header.getText().toString()), 10_000);
        assertEquals(4, rows(terms.findViewById(R.id.rv_tnc)));
    }

    /** Taps a drawer item as a person does. */
    private static void drawerItem(Activity drawer, int position) {
        ListView items = drawer.findViewById(R.id.left_drawer);
        // The row's own view from the adapter is passed, so the drawer's item listener gets a real
        // view; the position doubles as the row id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offersFromTheDrawerShowEveryOfferAndATappedOneOpensItsPage() throws Exception {
        Activity drawer = Session.logIn();
        drawerItem(drawer, 8);
        // The offers list appears in the drawer screen only after the tap, so its view is awaited
        // before it is looked up.
        Await.until(() -> drawer.findViewById(R.id.rvTextOffers) != null, 10_000);
        RecyclerView offers = drawer.findViewById(R.id.rvTextOffers);
        // Both the item count and a laid-out child are needed, since the first tap goes to child
        // 0.
        Await.until(() -> rows(offers) == 4 && offers.getChildCount() > 0, 10_000);
        assertEquals(4, ((ViewPager) drawer.findViewById(R.id.vpOffersBanner)).getAdapter().getCount());
        offers.getChildAt(0).performClick();
        Activity page = Screens.next(drawer, 5_000);
        assertTrue(page instanceof OffersWebview);
        // Browser.page reads the page the offer's web view shows, which must be the tapped offer's
        // HTML.
        assertTrue(Browser.page(page.findViewById(R.id.offerWebView)).contains("<h1>Zero fees to India</h1>"));
        drawer.findViewById(R.id.iv_grid_view).performClick();
        // The grid button swaps in a grid layout manager and keeps the same four offers.
        assertTrue(offers.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(4, rows(offers));
        // a grid cell and a banner page open their offer's page too
        Await.until(() -> offers.getChildCount() > 0, 5_000);
        offers.getChildAt(0).performClick();
        assertTrue(Screens.next(drawer, 5_000) instanceof OffersWebview);
        ((ViewPager) drawer.findViewById(R.id.vpOffersBanner)).getChildAt(0).performClick();
        assertTrue(Screens.next(drawer, 5_000) instanceof OffersWebview);
    }

    @Test
    public void rateThisAppRunsTheReviewFlowWithoutTheFailureNotice() throws Exception {
        // Item 9 is rate this app; no toast afterwards means the failure notice was not shown.
        drawerItem(Session.logIn(), 9);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theRemindersIconShowsTheRemindersScreen() throws Exception {
        Activity drawer = Session.logIn();
        drawer.findViewById(R.id.reminders).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // tvHeader is a static field of NavigationDrawerActivity, read directly to see which
        // screen the drawer shows.
        assertEquals("Reminders", NavigationDrawerActivity.tvHeader.getText().toString());
        // Zero rather than -1 shows that the reminders list has an adapter and holds no reminders
        // for the seeded customer.
        assertEquals(0, rows(drawer.findViewById(R.id.rv_reminders)));
    }
}
