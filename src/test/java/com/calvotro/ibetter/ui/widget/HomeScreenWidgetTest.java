/*
 * Places the app's home-screen widgets in Robolectric's widget manager the way a launcher would,
 * then checks what their views show and how they react to taps. clear() runs before and after
 * every test and empties the default Realm, so the only data is what saveHabits saves. place()
 * registers the provider, binds a new id, runs the configure screen, saves it and delivers one
 * update broadcast. The first test reads the list widget's rows through its RemoteViewsService
 * factory, taps one, and follows the check-off into the single widget and back out through the
 * app. The second test covers the report widget, the single widget and the widget settings screen.
 */
package com.calvotro.ibetter.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.AchievementSaver;
import com.calvotro.ibetter.R;
import com.calvotro.ibetter.StartCommand;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.ui.activity.MainActivity;
import com.calvotro.ibetter.ui.activity.SettingWidgetActivity;
import com.calvotro.ibetter.ui.fragment.HomeCheckOffTest;
import com.calvotro.ibetter.ui.service.WidgetRemoteViewService;

import io.realm.Realm;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * J17: the widgets run in their host, Robolectric's widget manager, on the application that
 * Robolectric creates from the manifest: placed, configured, updated and tapped. Native graphics
 * draw the report widget's bitmap (and keep this class apart from the screens that other tests leave open).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreenWidgetTest {
    /**
     * This is static because JUnit builds a new instance per test; each place() call takes the
     * next id.
     */
    private static int nextId = 100;
    private Context context;
    private ShadowAppWidgetManager host;

    @BeforeClass
    public static void server() throws Exception {
        StartCommand.startServer();
    }

    @Before
    @After
    public void clear() {
        // context and host are read again each time, because each test runs on a new application.
        context = RuntimeEnvironment.getApplication();
        host = shadowOf(AppWidgetManager.getInstance(context));
        Realm realm = Realm.getDefaultInstance();
        // deleteAll removes every object of every model, so no habit from an earlier test reaches
        // a widget.
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }

    /** Saves the habits (a record today for each name that ends with "+") and returns their ids. */
    private List<String> saveHabits(String... names) {
        Realm realm = Realm.getDefaultInstance();
        List<RealmModel> models = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (String name : names) {
            // The trailing "+" only marks a habit as done today, and it is stripped from the
            // stored name.
            RealmSchedule habit = new RealmSchedule().setName(name.replace("+", ""));
            models.add(habit);
            // The id is read before saving and reused for that habit's record.
            ids.add(habit.getUniqueID());
            if (name.endsWith("+")) {
                models.add(new RealmRecord(habit.getUniqueID(), Calendar.getInstance()));
            }
        }
        AchievementSaver.save(context, realm, models);
        realm.close();
        return ids;
    }

    private static int doneToday(Realm realm, String id) {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is zero-based, and it is passed on unchanged.
        return RealmRecord.getFinishedModelNumByScheduleIdAndDate(realm, id, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Places a widget of the provider as a launcher does: the provider's manifest entry and
     * appwidget-provider xml name the configure activity, the id is bound, the configure activity
     * runs, the person taps the choice with the given label, the screen is saved, and the
     * update broadcast (the given action) reaches the provider.
     */
    private int place(Class<?> provider, String updateAction, String choice) throws Exception {
        ComponentName component = new ComponentName(context, provider);
        // Without GET_META_DATA, metaData would be null and the provider xml's resource id could
        // not be read.
        ActivityInfo receiver = context.getPackageManager().getReceiverInfo(component, PackageManager.GET_META_DATA);
        XmlResourceParser xml = context.getResources().getXml(receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        // The loop skips to the first start tag, the provider element, whose configure attribute
        // is read next.
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = component;
        // Only provider and configure are set; every other AppWidgetProviderInfo field keeps its
        // default.
        info.configure = new ComponentName(context, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));
        host.addInstalledProvider(info);
        int id = nextId++;
        // Binding ties the id to the provider, so getViewFor(id) returns that widget's view after
        // updates.
        host.bindAppWidgetId(id, component);
        // Each update is applied afresh in a host view, as a launcher shows it.
        host.setAlwaysRecreateViewsDuringUpdate(true);

        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The configure class comes from the xml; asSubclass fails at once if that class is not an
        // Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(info.configure.getClassName()).asSubclass(Activity.class), configure)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView habits = screen.findViewById(R.id.lv_data_list);
        // Only the single-habit configure screen has lv_data_list; the other screens skip the
        // pick.
        if (habits != null) {
            // The one-habit widget's screen: the person picks "Run".
            int run = ((DataDisplayModel) habits.getAdapter().getItem(0)).getTitle().equals("Run") ? 0 : 1;
            habits.performItemClick(habits.getAdapter().getView(run, null, habits), run, run);
        }
        if (choice != null) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches text that contains the label, ignoring case, and the first
            // match is tapped.
            screen.getWindow().getDecorView().findViewsWithText(found, choice, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        screen.findViewById(R.id.widget_config_save).performClick();
        // RESULT_OK is the configure result a launcher needs before it keeps the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The system delivers the update to this provider alone.
        ((BroadcastReceiver) provider.getDeclaredConstructor().newInstance()).onReceive(context, new Intent(updateAction)
                .setComponent(component).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}).putExtra("appWidgetIds", new int[] {id}));
        // Idling runs whatever the provider posted to the main looper, so the host's views are
        // current before the id is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    @Test
    public void listWidgetShowsTodaysHabitsAndARowTapOrAnAppTapRedrawsTheWidgets() throws Exception {
        List<String> ids = saveHabits("Read", "Run");
        // The list widget takes the Light colour option; the single widget takes no choice beyond
        // the habit.
        int id = place(WidgetList.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE, context.getString(R.string.color_light));
        int single = place(WidgetSingle.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null);
        ImageView runState = host.getViewFor(single).findViewById(R.id.single_widget_state);
        // No drawable on the state icon means Run is not done today.
        assertNull(runState.getDrawable());

        // The host's list adapter runs the widget's RemoteViewsService factory, as the system does.
        ListView rows = host.getViewFor(id).findViewById(R.id.lookupList);
        // The host ListView keeps its remote adapter in the hidden field mRemoteAdapter, whose
        // service intent is the one the system would pass to the factory.
        Intent service = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(rows, "mRemoteAdapter"), "getRemoteViewsServiceIntent");
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(WidgetRemoteViewService.class).onGetViewFactory(service);
        // The system's order is onCreate and then onDataSetChanged, and getCount is only
        // meaningful after that.
        factory.onCreate();
        factory.onDataSetChanged();
        assertEquals(2, factory.getCount());
        RemoteViews row = null;
        for (int i = 0; i < 2; i++) {
            // apply inflates the row's RemoteViews against the list, so its text and colour can be
            // read.
            TextView name = factory.getViewAt(i).apply(context, rows).findViewById(R.id.item_name);
            // The names are dark on the white background that 'Light' picks.
            assertTrue(Color.luminance(name.getCurrentTextColor()) < 0.5f);
            if ("Run".equals(name.getText().toString())) {
                row = factory.getViewAt(i);
            }
        }
        assertNotNull(row);

        // A tap sends the list's click template filled in with the tapped row's intent.
        Intent fillIn = null;
        // The row's fill-in intent is read out of its SetOnClickResponse action through private
        // fields.
        for (Object action : (List<?>) ReflectionHelpers.getField(row, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetOnClickResponse")) {
                fillIn = ReflectionHelpers.getField(ReflectionHelpers.getField(action, "mResponse"), "mFillIntent");
            }
        }
        ((PendingIntent) rows.getTag()).send(context, 0, fillIn);
        // The receiver saves the record on the stand-in's background thread; its callback redraws the widgets.
        HomeCheckOffTest.waitFor(() -> host.getViewFor(single).<ImageView>findViewById(R.id.single_widget_state).getDrawable() != null);
        Realm realm = Realm.getDefaultInstance();
        // There is one record for Run and none for Read, so only the tapped row was checked off.
        assertEquals(1, doneToday(realm, ids.get(1)));
        assertEquals(0, doneToday(realm, ids.get(0)));

        // Undone in the app, on the Home tab: the widget shows it undone again.
        HomeCheckOffTest.newEventBus();
        MainActivity main = (MainActivity) StartCommand.launch();
        RecyclerView list = main.fragments.get(0).getView().findViewById(R.id.recyclerview);
        // Tapping the Run row on the Home list undoes today's record.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_title);
            if (title != null && "Run".equals(title.getText().toString())) list.getChildAt(i).performClick();
        }
        // The icon clearing shows that the app's change reached the widget without any widget tap.
        HomeCheckOffTest.waitFor(() -> host.getViewFor(single).<ImageView>findViewById(R.id.single_widget_state).getDrawable() == null);
        assertEquals(0, doneToday(realm, ids.get(1)));
        realm.close();
    }

    @Test
    public void reportSingleAndSettingsScreen() throws Exception {
        // Read is done today and Run is not.
        saveHabits("Read+", "Run");
        // Each provider also takes the miui launcher's own update broadcast, which carries "appWidgetIds".
        assertEquals(5, context.getPackageManager().queryBroadcastReceivers(new Intent("miui.appwidget.action.APPWIDGET_UPDATE"), 0).size());
        int report = place(WidgetReport4x2.class, "miui.appwidget.action.APPWIDGET_UPDATE", context.getString(R.string.text_theme_daynight_night));
        View reportView = host.getViewFor(report);
        // 'Night' draws the report on the dark background.
        GradientDrawable background = (GradientDrawable) ((ImageView) reportView.findViewById(R.id.appWidgetBg)).getDrawable();
        // Read from the report's background drawable, a dark colour here means the Night choice
        // was applied.
        assertTrue(Color.luminance(background.getColor().getDefaultColor()) < 0.5f);
        assertEquals(View.GONE, reportView.findViewById(R.id.reportError).getVisibility());
        // reportBg holds the bitmap that native graphics drew.
        assertNotNull(((ImageView) reportView.findViewById(R.id.reportBg)).getDrawable());

        int single = place(WidgetSingle.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null);
        // The single widget shows Run, the habit the configure screen picked.
        assertEquals("Run", ((TextView) host.getViewFor(single).findViewById(R.id.single_widget_name)).getText().toString());

        place(WidgetList2x2.class, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null);
        SettingWidgetActivity settings = Robolectric.buildActivity(SettingWidgetActivity.class).setup().get();
        ListView placed = settings.findViewById(R.id.listView);
        // Three placed widgets give three rows, checked as 0 single, 1 list and 2 report, which is
        // not the order they were placed in.
        assertEquals(3, placed.getAdapter().getCount());
        View singleRow = placed.getAdapter().getView(0, null, placed);
        assertEquals(context.getString(R.string.widget_label_single), ((TextView) singleRow.findViewById(R.id.title)).getText().toString());
        assertEquals("Run", ((TextView) singleRow.findViewById(R.id.summary)).getText().toString());
        View listRow = placed.getAdapter().getView(1, null, placed);
        assertEquals(context.getString(R.string.widget_label_list), ((TextView) listRow.findViewById(R.id.title)).getText().toString());
        // Tapping the report row opens its configure activity again, carrying that widget's id.
        placed.getAdapter().getView(2, null, placed).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().endsWith("WidgetReportConfigureActivity"));
        assertEquals(report, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }
}
