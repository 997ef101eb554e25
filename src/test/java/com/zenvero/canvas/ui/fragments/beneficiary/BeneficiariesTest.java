/*
 * Exercises the beneficiary screens under Robolectric against the backend stub. It covers adding
 * bank and cash beneficiaries through the form and its four-digit code dialog, and editing,
 * favouriting, disabling and deleting from a card's options menu. It also covers the refused cases
 * (an empty field, an expired civil ID, a wrong code, a disabled beneficiary), the read-only form
 * of the third tab and the cash tab's list view. beneficiaries() logs in and opens the tabs;
 * page() finds a tab's fragment view, card() scrolls its RecyclerView for a row whose text
 * contains a name, and row() waits for that card. Options menus are reached through the window
 * manager's list of root views, and codes are read from the outbox for the customer's mobile.
 */
package com.zenvero.canvas.ui.fragments.beneficiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.zenvero.canvas.R;
import com.zenvero.canvas.backend.ExpiredCivilIdBackend;
import com.zenvero.canvas.testing.Await;
import com.zenvero.canvas.testing.BackendStubRule;
import com.zenvero.canvas.testing.Outbox;
import com.zenvero.canvas.testing.Screens;
import com.zenvero.canvas.testing.Session;
import com.zenvero.canvas.testing.Touch;
import com.zenvero.canvas.ui.fragments.SendMoneyTest;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import java.util.List;
import java.util.Objects;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** H1-H4: the beneficiary tabs, the add and edit forms with their code check, favourite, disable and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeneficiariesTest {
    /**
     * One stub serves the class. Tests that need the seeded data back restart it by calling
     * after() and then before().
     */
    @ClassRule
    public static final BackendStubRule BACKEND = new BackendStubRule();
    /** The seeded customer's mobile, where the beneficiary codes go. */
    private static final String MOBILE = "55123456";
    /**
     * The wait limit passed to every Await.until and Screens.next call in this class.
     */
    private static final long WAIT = 20_000;

    @Test
    public void addsABankAndACashBeneficiaryThroughTheForms() throws Exception {
        // Tab 0 is the bank tab. The country list loads from the backend, which pick() waits for.
        Activity form = addForm(beneficiaries(), 0);
        fill(form, "Arjun", "Nair", "INDIA");
        // submit() enters the sent code, and added() continues to the beneficiaries screen that
        // opens afterwards.
        Activity drawer = added(submit(form));
        assertTrue(pageShows(drawer, 0, "Arjun"));

        // The cash form also needs the two address lines set below.
        form = addForm(drawer, 1);
        fill(form, "Lea", "Cruz", "PHILIPPINES");
        ((EditText) form.findViewById(R.id.tie_addr_one_ben)).setText("1 Main Road");
        ((EditText) form.findViewById(R.id.tie_addr_two_ben)).setText("Block 2");
        drawer = added(submit(form));
        // added() waits only for page 0, so the cash tab is selected before its card is looked
        // for.
        tab(drawer, 1);
        assertTrue(pageShows(drawer, 1, "Lea"));
    }

    @Test
    public void editsABankBeneficiaryFromItsMenu() throws Exception {
        Activity drawer = beneficiaries();
        // menu1 opens the edit form as a new activity, which Screens.next returns.
        menu(drawer, 0, "Ravi", R.id.menu1);
        Activity form = Screens.next(drawer, WAIT);
        EditText last = form.findViewById(R.id.tie_last_name_ben);
        // The form fills asynchronously; waiting for the stored last name keeps the new text from
        // being overwritten by the late fill.
        Await.until(() -> last.getText().toString().equals("Nair"), WAIT);
        last.setText("Menon");
        drawer = Screens.next(submit(form), WAIT);
        assertTrue(pageShows(drawer, 0, "Menon"));
    }

    @Test
    public void favouritesDisablesAndDeletesABeneficiary() throws Exception {
        Activity drawer = beneficiaries();
        // menu2 toggles the favourite state; the item's title flips once the backend has replied.
        menu(drawer, 0, "Nimal", R.id.menu2);
        Await.until(() -> title(drawer, 0, "Nimal", R.id.menu2).equals("Unfavourite"), WAIT);

        // menu3 disables the beneficiary, after which the same item offers Enable.
        menu(drawer, 0, "Nimal", R.id.menu3);
        Await.until(() -> title(drawer, 0, "Nimal", R.id.menu3).equals("Enable"), WAIT);
        // Tapping a disabled card must show a message instead of opening a transfer.
        row(drawer, 0, "Nimal").findViewById(R.id.tv_currency_grid).performClick();
        assertTrue(Screens.texts(drawer).contains("The selected beneficiary is disabled."));

        // menu4 deletes the card.
        menu(drawer, 0, "Nimal", R.id.menu4);
        Await.until(() -> card(drawer, 0, "Nimal") == null, WAIT);
        // the bank tab's reload refills the lists the other tabs show, without repeating them
        assertEquals(2, NavigationDrawerActivity.getBeneficiaryDetailsModelsCash().size());

        // the cash and WU tabs' reloads refill them too, and an empty reply leaves no card
        tab(drawer, 1);
        // Both cash cards are deleted one after the other, which leaves the cash tab's reply
        // empty.
        menu(drawer, 1, "Imran", R.id.menu4);
        Await.until(() -> card(drawer, 1, "Imran") == null, WAIT);
        menu(drawer, 1, "Mohamed", R.id.menu4);
        Await.until(() -> card(drawer, 1, "Mohamed") == null, WAIT);
        // Switching away and back reloads the tab, and the deleted card must not come back.
        tab(drawer, 0);
        tab(drawer, 1);
        assertNull(card(drawer, 1, "Imran"));
        tab(drawer, 2);
        menu(drawer, 2, "John", R.id.menu4);
        Await.until(() -> card(drawer, 2, "John") == null, WAIT);
        tab(drawer, 0);
        tab(drawer, 2);
        assertNull(card(drawer, 2, "John"));
    }

    @Test
    public void aFormWithARequiredFieldEmptyIsRefusedBeforeAnyRequest() throws Exception {
        Activity form = addForm(beneficiaries(), 0);
        fill(form, "", "Nair", "INDIA");
        // A snapshot of the last message to the mobile: if it is unchanged after the click, no
        // code was requested. String.valueOf turns null into "null", so an empty outbox still
        // compares.
        String lastMessage = String.valueOf(Outbox.last(MOBILE));
        form.findViewById(R.id.btn_add_ben).performClick();
        assertTrue(Screens.texts(form).contains("First Name is required"));
        assertEquals(lastMessage, String.valueOf(Outbox.last(MOBILE)));
    }

    @Test
    public void aCustomerWhoseCivilIdHasExpiredIsRefusedBeforeAnyCode() throws Exception {
        // Swaps the class backend for one whose customer has an expired civil ID. The finally
        // block restores the class backend even when an assertion fails, so later tests get the
        // normal stub.
        BACKEND.after();
        BackendStubRule expired = new BackendStubRule(ExpiredCivilIdBackend.class);
        expired.before();
        try {
            Activity form = addForm(beneficiaries(), 0);
            fill(form, "Arjun", "Nair", "INDIA");
            String lastMessage = String.valueOf(Outbox.last(MOBILE));
            form.findViewById(R.id.btn_add_ben).performClick();
            assertEquals(form.getString(R.string.error_meg_civilid), ShadowToast.getTextOfLatestToast());
            assertEquals(lastMessage, String.valueOf(Outbox.last(MOBILE)));
        } finally {
            expired.after();
            BACKEND.before();
        }
    }

    @Test
    public void aWrongCodeIsRefusedAndAddsNothing() throws Exception {
        Activity form = addForm(beneficiaries(), 0);
        fill(form, "Wrong", "Code", "INDIA");
        form.findViewById(R.id.btn_add_ben).performClick();
        Await.until(() -> dialog(R.id.et_Ver1) != null, WAIT);
        // The wrong code is the sent code plus one, wrapped to four digits: 0420 gives 0421, and
        // 9999 gives 0000.
        String wrong = String.format("%04d", (Integer.parseInt(Outbox.otp(MOBILE)) + 1) % 10_000);
        enter(wrong);
        TextView error = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ver_otp_req);
        Await.until(() -> error.getText().toString().equals("The verification code is incorrect."), WAIT);
        // Logs in again to read the tab afresh: the seeded card still shows and no card named
        // Wrong does.
        Activity drawer = beneficiaries();
        assertTrue(pageShows(drawer, 0, "Ravi"));
        assertNull(card(drawer, 0, "Wrong"));
    }

    @Test
    public void aTransferToABeneficiaryDisabledOnItsTransferScreenShowsTheRefusal() throws Exception {
        FragmentActivity drawer = (FragmentActivity) beneficiaries();
        row(drawer, 0, "Maria").findViewById(R.id.tv_currency_grid).performClick();
        // The transfer screen's disable link disables the beneficiary and closes the transfer
        // fragment.
        Touch.tap(SendMoneyTest.transferScreen(drawer).findViewById(R.id.tv_disable));
        Await.until(() -> drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment") == null, WAIT);
        // the tab's list, loaded before, still shows the card as enabled
        row(drawer, 0, "Maria").findViewById(R.id.tv_currency_grid).performClick();
        View screen = SendMoneyTest.transferScreen(drawer);
        SendMoneyTest.quote(screen, "12.5");
        // The backend refuses the send, and the refusal appears as a dialog message.
        screen.findViewById(R.id.btn_send_now_tran_money).performClick();
        assertEquals("The beneficiary is disabled.",
                ((TextView) SendMoneyTest.dialog(android.R.id.message).findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aWesternUnionBeneficiaryOpensWithItsDetailsToReadOnly() throws Exception {
        Activity drawer = beneficiaries();
        tab(drawer, 2);
        // On tab 2, menu1 opens the beneficiary's details form as a new activity.
        menu(drawer, 2, "John", R.id.menu1);
        Activity form = Screens.next(drawer, WAIT);
        Await.until(() -> form.findViewById(R.id.tie_last_name_wu) != null
                && ((EditText) form.findViewById(R.id.tie_last_name_wu)).getText().toString().equals("Smith"), WAIT);
        // A disabled country field and a hidden add button show that the form is read-only.
        assertFalse(form.findViewById(R.id.atv_country_wu).isEnabled());
        assertFalse(form.findViewById(R.id.btn_add_ben_wu).isShown());
        // a beneficiary in the US shows its city
        assertTrue(form.findViewById(R.id.til_city_wu_).isShown());
        assertEquals("Chicago", ((EditText) form.findViewById(R.id.atv_city_wu)).getText().toString());
    }

    @Test
    public void aCashRowsIconsInTheListViewUnfavouriteAndEditItsOwnBeneficiary() throws Exception {
        BACKEND.after();   // the cash beneficiaries as seeded, whichever test of the class ran before
        BACKEND.before();
        Activity drawer = cashList(beneficiaries());
        // Tapping the favourite icon in the list view removes the favourite, after which the icon
        // hides.
        Touch.tap(row(drawer, 1, "Mohamed").findViewById(R.id.iv_fav));
        Await.until(() -> !card(drawer, 1, "Mohamed").findViewById(R.id.iv_fav).isShown(), WAIT);

        Dialog edit = edit(drawer, "Imran");
        // Identity details folds its section, and a second tap unfolds it
        View cnic = edit.findViewById(R.id.til_cnic_cash);
        Touch.tap(edit.findViewById(R.id.eb_identity_details));
        // onScreen scrolls the field into view first, so false means the section is folded rather
        // than merely off the visible area.
        assertFalse(onScreen(cnic));
        Touch.tap(edit.findViewById(R.id.eb_identity_details));
        assertTrue(onScreen(cnic));
        EditText lineOne = edit.findViewById(R.id.tie_addr_one_cash);
        // An empty first address line must show its required message instead of saving.
        lineOne.setText("");
        Touch.tap(edit.findViewById(R.id.btn_add_ben_cash));
        assertTrue(edit.findViewById(R.id.tv_addr_one_cash).isShown());
        lineOne.setText("House 40");
        ((EditText) edit.findViewById(R.id.tie_addr_two_cash)).setText("Block 4");
        Touch.tap(edit.findViewById(R.id.btn_add_ben_cash));

        // the update opens the drawer afresh; its lists come from the stand-in
        Activity reloaded = Screens.next(drawer, WAIT);
        // The new activity does not open on the beneficiaries screen, so its footer tab is tapped
        // again.
        Touch.tap(reloaded.findViewById(R.id.tv_beneficiaries));
        Await.until(() -> page(reloaded, 1) != null, WAIT);
        cashList(reloaded);
        // The favourite state changed in the earlier list survives the reload.
        assertFalse(row(reloaded, 1, "Mohamed").findViewById(R.id.iv_fav).isShown());
        assertEquals("House 40", ((EditText) edit(reloaded, "Imran").findViewById(R.id.tie_addr_one_cash)).getText().toString());
    }

    @Test
    public void aTransferOpenedFromTheCashListViewLeavesTheListWhole() throws Exception {
        BACKEND.after();   // the cash beneficiaries as seeded, whichever test of the class ran before
        BACKEND.before();
        FragmentActivity drawer = (FragmentActivity) cashList(beneficiaries());
        // Tapping a row's main card in the list view opens the transfer fragment.
        Touch.tap(row(drawer, 1, "Mohamed").findViewById(R.id.cv_main));
        Await.until(() -> drawer.getSupportFragmentManager().findFragmentByTag("transferMoneyFragment") != null, WAIT);
        // Popping back returns to the list, which must still hold the other cash card.
        drawer.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(pageShows(drawer, 1, "Imran"));
    }

    /** Whether any of the view shows once it is scrolled into sight, as a person scrolls to it. */
    private static boolean onScreen(View view) {
        // Asks the parents to scroll at once so that the whole view lies inside them; the idle
        // lets the scroll and layout settle.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        // getGlobalVisibleRect returns false when no part of the view is visible, for example a
        // section folded to zero height.
        return view.getGlobalVisibleRect(new Rect());
    }

    /** The seeded customer logged in, on the beneficiaries screen from the footer's beneficiaries tab. */
    private static Activity beneficiaries() throws Exception {
        Activity drawer = Session.logIn();
        Touch.tap(drawer.findViewById(R.id.tv_beneficiaries));
        // The bank page exists only once the tab fragments are attached, so the poll waits for it.
        Await.until(() -> page(drawer, 0) != null, WAIT);
        return drawer;
    }

    private static void tab(Activity drawer, int index) {
        ((TabLayout) drawer.findViewById(R.id.tabs)).getTabAt(index).select();
    }

    /** The cash tab, once it shows its cards, turned to the list view with the toggle beside the tabs. */
    private static Activity cashList(Activity drawer) {
        tab(drawer, 1);
        // row() waits for a known cash card, so the toggle is tapped only once the cards are
        // shown.
        row(drawer, 1, "Imran");
        Touch.tap(drawer.findViewById(R.id.iv_list_view));
        return drawer;
    }

    /** The edit dialog that a list row's edit icon opens. */
    private static Dialog edit(Activity drawer, String name) {
        Touch.tap(row(drawer, 1, name).findViewById(R.id.iv_edit_ben));
        // The latest dialog is the one the edit icon just opened.
        return ShadowDialog.getLatestDialog();
    }

    /** The add form that the add button opens on a tab. */
    private static Activity addForm(Activity drawer, int tab) {
        tab(drawer, tab);
        drawer.findViewById(R.id.fab).performClick();
        Activity form = Screens.next(drawer, WAIT);
        // Polls for the add button because the form activity inflates its layout after it starts.
        Await.until(() -> form.findViewById(R.id.btn_add_ben) != null, WAIT);
        return form;
    }

    private static void fill(Activity form, String first, String last, String country) {
        ((EditText) form.findViewById(R.id.tie_first_name_ben)).setText(first);
        ((EditText) form.findViewById(R.id.tie_last_name_ben)).setText(last);
        ((EditText) form.findViewById(R.id.tie_city_ben)).setText("Kochi");
        pick(form.findViewById(R.id.atv_country_ben), country);
    }

    /** Taps a picker field and then its item that shows text in the list that drops down. */
    private static void pick(AutoCompleteTextView field, String text) {
        // Waits for a non-empty adapter, because the list loads from the backend and a pick made
        // earlier would find no item.
        Await.until(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0, WAIT);
        Touch.pick(field, text);
    }

    /** Submits the form and enters the code that the stand-in sent to the customer's mobile. */
    private static Activity submit(Activity form) throws Exception {
        form.findViewById(R.id.btn_add_ben).performClick();
        // The first code box appears only when the code dialog is showing.
        Await.until(() -> dialog(R.id.et_Ver1) != null, WAIT);
        enter(Outbox.otp(MOBILE));
        return form;
    }

    private static void enter(String code) {
        Dialog otp = ShadowDialog.getLatestDialog();
        // One digit goes in each box, so the code must have at least four characters; a shorter
        // one throws StringIndexOutOfBoundsException.
        int[] boxes = {R.id.et_Ver1, R.id.et_Ver2, R.id.et_Ver3, R.id.et_Ver4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) otp.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        otp.findViewById(R.id.btn_confirm_alert).performClick();
    }

    /** Continues from the added dialog to the beneficiaries screen it opens. */
    private static Activity added(Activity form) {
        Await.until(() -> dialog(R.id.btn_continue_review) != null, WAIT);
        dialog(R.id.btn_continue_review).performClick();
        Activity drawer = Screens.next(form, WAIT);
        Await.until(() -> page(drawer, 0) != null, WAIT);
        return drawer;
    }

    private static View dialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no latest dialog or it is no longer showing, so polls wait
        // for a fresh dialog.
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    /** The view of the beneficiaries tab page at index (0 bank, 1 cash, 2 WU), once it has one. */
    private static View page(Activity drawer, int index) {
        // The tabs are children of the fragment in content_frame, and the tab pages are
        // BeneficiaryFragment's own children, looked up by index.
        Fragment main = ((FragmentActivity) drawer).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        for (Fragment child : main == null ? List.<Fragment>of() : main.getChildFragmentManager().getFragments()) {
            // The size check avoids an IndexOutOfBoundsException while the pages are still being
            // added.
            if (child instanceof BeneficiaryFragment && child.getChildFragmentManager().getFragments().size() > index) {
                return child.getChildFragmentManager().getFragments().get(index).getView();
            }
        }
        return null;
    }

    private static boolean pageShows(Activity drawer, int index, String text) {
        return row(drawer, index, text) != null;
    }

    private static boolean shows(View view, String text) {
        // Searches the view tree depth-first for any TextView whose text contains the given text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The card on a page whose name shows text, the list scrolled to it as a person scrolls; null when none does. */
    private static View card(Activity drawer, int index, String text) {
        // requireNonNull throws NullPointerException when the page is not attached yet.
        RecyclerView list = Objects.requireNonNull(page(drawer, index)).findViewById(R.id.rv_benf);
        for (int at = 0; list.getAdapter() != null && at < list.getAdapter().getItemCount(); at++) {
            // Scrolls to each position in turn and checks every attached child, because only
            // laid-out cards are children; a match can therefore be found before position at
            // itself.
            list.scrollToPosition(at);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static View row(Activity drawer, int index, String text) {
        // The card is looked up again after the wait, which returns the view attached at that
        // moment.
        Await.until(() -> card(drawer, index, text) != null, WAIT);
        return card(drawer, index, text);
    }

    /** Opens a card's options menu and returns the list that the menu's window shows. */
    private static ListView openMenu(Activity drawer, int index, String text) throws Exception {
        Touch.tap(row(drawer, index, text).findViewById(R.id.tv_options));
        shadowOf(Looper.getMainLooper()).idle();
        // WindowManagerGlobal is a hidden platform class reached by reflection. Its mViews list
        // holds the root view of each attached window, and the newest is last, so the popup just
        // opened is the last one.
        Object windows = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(windows, "mViews");
        return find(views.get(views.size() - 1));
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = find(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static MenuItem item(ListView menu, int id) {
        // Menu rows are MenuItem objects, compared by item id.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == id) {
                return (MenuItem) menu.getAdapter().getItem(i);
            }
        }
        // Fails the test when the menu has no item with that id.
        throw new AssertionError("no menu item " + id);
    }

    /** Taps the item of a card's options menu. */
    private static void menu(Activity drawer, int index, String text, int id) throws Exception {
        ListView menu = openMenu(drawer, index, text);
        MenuItem item = item(menu, id);
        // Finds the item's position by identity and clicks that row, passing the position as the
        // row id too.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) == item) {
                menu.performItemClick(null, i, i);
            }
        }
    }

    /** The title that a card's options menu shows on an item. */
    private static String title(Activity drawer, int index, String text, int id) {
        try {
            // Opening the menu again reads the title as it is now, after any backend reply has
            // changed it.
            return String.valueOf(item(openMenu(drawer, index, text), id).getTitle());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
