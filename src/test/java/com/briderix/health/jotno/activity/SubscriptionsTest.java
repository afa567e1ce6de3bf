/*
 * Follows the subscription screens by clicking tiles and reading the intent each click starts. A
 * next screen is built only when a test passes that intent to Robolectric. tap is the shared step:
 * it clicks a view and returns the next started intent from the activity's shadow, or null if
 * nothing started. The family test chains AddDependants, Backend's "dependants" list and MyFamily,
 * so the row it checks is the record the form stored. The empty-field test counts dependants
 * before and after to show nothing was added.
 */
package com.briderix.health.jotno.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.briderix.health.jotno.R;
import com.briderix.health.jotno.Wait;
import com.briderix.health.jotno.appointment.AppointmentViewActivity;
import com.briderix.health.jotno.subscription.SubscriptionActivity;
import com.briderix.health.jotno.zaizava.activity.FirstActivity;
import com.briderix.health.jotno.zaizava.activity.Zaizava_payment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    @Before
    public void signIn() throws Exception {
        Wait.signedIn();
    }

    private static Intent tap(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the oldest unread started intent off the shadow's queue, so
        // successive taps each read their own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void upgradePremiumTilesOpenTheirScreens() throws Exception {
        UpgradePremium premium = Robolectric.buildActivity(UpgradePremium.class).setup().get();
        assertEquals(FirstActivity.class.getName(), tap(premium, R.id.zaizova).getComponent().getClassName());
        // The adult and mother tiles both open the appointment view with the same "explore" value.
        // Only the zaizova tile opens a different screen.
        for (int id : new int[]{R.id.adult, R.id.mother}) {
            Intent next = tap(premium, id);
            assertEquals(AppointmentViewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("explore", next.getStringExtra("value"));
        }
    }

    @Test
    public void theIndividualPlanSubscribesThroughThePaymentsScreen() throws Exception {
        AdultSubscriptions subscriptions = Robolectric.buildActivity(AdultSubscriptions.class).setup().get();
        assertEquals("Subscriptions", subscriptions.getSupportActionBar().getTitle());
        Intent plan = tap(subscriptions, R.id.individual);
        assertEquals(SubscriptionActivity.class.getName(), plan.getComponent().getClassName());

        // Building the screen from the tapped intent carries its extras in, which is how the plan
        // name reaches it.
        SubscriptionActivity subscription = Robolectric.buildActivity(SubscriptionActivity.class, plan).setup().get();
        assertEquals("Plan: Individual", ((TextView) subscription.findViewById(R.id.plan_name)).getText().toString());
        Intent pay = tap(subscription, R.id.subscribe);
        assertEquals(Zaizava_payment.class.getName(), pay.getComponent().getClassName());
        assertEquals("Individual", pay.getStringExtra("type"));
        // The Individual plan is expected to charge 500.0. The 0.001 delta only absorbs
        // floating-point rounding.
        assertEquals(500.0, pay.getDoubleExtra("amount", 0), 0.001);
    }

    @Test
    public void theFamilyPlanAddsADependantThatMyFamilyLists() throws Exception {
        AdultSubscriptions subscriptions = Robolectric.buildActivity(AdultSubscriptions.class).setup().get();
        Intent family = tap(subscriptions, R.id.family);
        assertEquals(AddDependants.class.getName(), family.getComponent().getClassName());
        assertEquals("AdultSubscription", family.getStringExtra("type"));

        AddDependants add = Robolectric.buildActivity(AddDependants.class, family).setup().get();
        ((EditText) add.findViewById(R.id.Et_dependant_name)).setText("Karim Uddin");
        ((EditText) add.findViewById(R.id.Et_relationship)).setText("Son");
        add.findViewById(R.id.Bt_add_dependant).performClick();
        // Saving is asynchronous. The form finishes itself once the dependant is accepted.
        Wait.until(add::isFinishing);
        JSONArray stored = Backend.where(Backend.list("dependants"), "guardianId", Wait.PATIENT);
        // The list may already hold dependants of this guardian, so the last match is taken as the
        // new one.
        JSONObject dependant = stored.getJSONObject(stored.length() - 1);
        assertEquals("Karim Uddin", dependant.getString("name"));
        Intent list = shadowOf(add).getNextStartedActivity();
        assertEquals(MyFamily.class.getName(), list.getComponent().getClassName());

        MyFamily myFamily = Robolectric.buildActivity(MyFamily.class, list).setup().get();
        RecyclerView rows = myFamily.findViewById(R.id.family_list);
        // Waits for an adapter and one row per stored dependant, so index length - 1 points at the
        // row for the new record.
        Wait.until(() -> rows.getAdapter() != null && rows.getChildCount() == stored.length());
        TextView row = rows.getChildAt(stored.length() - 1).findViewById(R.id.name);
        // The row's name view shows the patient id and its gender view shows the relationship, as
        // the expected strings show.
        assertEquals("Patient Id: " + dependant.getString("patientId"), row.getText().toString());
        assertEquals("Relationship: Son",
                ((TextView) rows.getChildAt(stored.length() - 1).findViewById(R.id.gender)).getText().toString());
    }

    @Test
    public void addDependantsRefusesEmptyFields() throws Exception {
        AddDependants add = Robolectric.buildActivity(AddDependants.class).setup().get();
        int before = Backend.list("dependants").length();
        // On an empty form only the name is flagged. After the name is filled, the next click
        // moves the error to the relationship field.
        add.findViewById(R.id.Bt_add_dependant).performClick();
        assertEquals("Please fill this field", MainActivityTest.error(add, R.id.layout_dependant_name));
        ((EditText) add.findViewById(R.id.Et_dependant_name)).setText("Karim Uddin");
        add.findViewById(R.id.Bt_add_dependant).performClick();
        assertNull(MainActivityTest.error(add, R.id.layout_dependant_name));
        assertEquals("Please fill this field", MainActivityTest.error(add, R.id.layout_relationship));

        // Lets pending work run once before counting, so a request started by either click would
        // already show in the count.
        Wait.until(() -> true);
        assertEquals(before, Backend.list("dependants").length());
        assertTrue(!add.isFinishing() && shadowOf(add).getNextStartedActivity() == null);
    }
}
