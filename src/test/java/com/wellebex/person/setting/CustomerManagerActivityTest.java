/*
 * Drives the customer screens from the person tab's settings against the server's seeded
 * customers. Adding and editing go through the same add screen, reached by the header button or a
 * row tap. Each save is checked both on the list and in the server records. The phone-book test
 * checks that the local database holds the saved customer. The last test shows that the entries
 * are rejected locally in a fixed order before any request is sent.
 */
package com.wellebex.person.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.common.sqlite.TelphoneDao;
import com.wellebex.common.view.pull_to_refresh.PullToRefreshListView;
import com.wellebex.person.PersonTest;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Customers are added, searched, edited and deleted; the entries are checked before saving. */
public class CustomerManagerActivityTest extends PersonTest {

    @Test
    public void addAndSearchCustomers() {
        CustomerManagerActivity customers = openCustomers();
        // Two customers are seeded, so the counter starts at 2.
        assertEquals("客户：2", text(customers, R.id.tvNum));

        AddNewCustomerActivity add = tap(customers, R.id.btn_head_right);
        ((EditText) add.findViewById(R.id.etName)).setText("王五");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13700000009");
        add.findViewById(R.id.tvSave).performClick();
        settle();
        // The first settle delivers the save's answer, which closes the add screen; the second
        // lets the list reload so the counter reads 3.
        assertTrue(add.isFinishing());
        settle();
        assertEquals("客户：3", text(customers, R.id.tvNum));

        ((EditText) customers.findViewById(R.id.etSearch)).setText("王");
        settle();
        assertEquals("客户：1", text(customers, R.id.tvNum));
    }

    @Test
    public void editThenDeleteFromTheList() {
        CustomerManagerActivity customers = openCustomers();
        ListView list = ((PullToRefreshListView) customers.findViewById(R.id.plv)).getRefreshableView();
        View row = list.getAdapter().getView(0, null, list);
        // The list shows the phone with its middle four digits masked.
        assertEquals("137****0001", text(row, R.id.tvPhone));
        row.findViewById(R.id.rlClick).performClick();
        AddNewCustomerActivity edit = open(nextStarted());
        ((EditText) edit.findViewById(R.id.etName)).setText("张三丰");
        edit.findViewById(R.id.tvSave).performClick();
        settle();
        // Reading the record under the state's lock shows the edit reached the server before the
        // list is checked.
        synchronized (server.state()) {
            assertEquals("张三丰", server.find("customers", "id", 601).get("name").getAsString());
        }

        // A further settle lets the list reload, so a freshly built first row carries the new
        // name.
        settle();
        row = list.getAdapter().getView(0, null, list);
        assertEquals("张三丰", text(row, R.id.tvName));
        row.findViewById(R.id.rlClick).performClick();
        AddNewCustomerActivity delete = open(nextStarted());
        // On an existing customer the header button deletes, and the delete only goes out after
        // the dialog's right button confirms it.
        delete.findViewById(R.id.btn_head_right).performClick();
        idle();
        tapInDialog(R.id.tv_right);
        settle();
        assertTrue(delete.isFinishing());
        synchronized (server.state()) {
            assertNull(server.find("customers", "id", 601));
        }
    }

    @Test
    public void aNumberThePhoneBookHoldsIsReplacedThere() {
        CustomerManagerActivity customers = openCustomers();
        // Phone-book entries are stored either as a bare number or as "number_name".
        TelphoneDao phoneBook = new TelphoneDao(customers);
        phoneBook.saveTelphone("58881234");
        phoneBook.saveTelphone("13700000009_老王");
        AddNewCustomerActivity add = tap(customers, R.id.btn_head_right);
        ((EditText) add.findViewById(R.id.etName)).setText("王五");
        ((EditText) add.findViewById(R.id.etPhone)).setText("13700000009");
        add.findViewById(R.id.tvSave).performClick();
        settle();
        List<String> entries = phoneBook.getAllTelphone();
        assertTrue(entries.contains("58881234"));
        // Saving a customer whose number is already held replaces that entry with one carrying the
        // new name, while an unrelated number stays.
        assertFalse(entries.contains("13700000009_老王"));
        assertTrue(entries.contains("13700000009_王五"));
    }

    @Test
    public void nameThenPhoneThenItsFormatAreChecked() {
        // Each tap on save fills in one more field, so every toast shows the next check in order:
        // name, then phone, then its format.
        AddNewCustomerActivity add = tap(openCustomers(), R.id.btn_head_right);
        add.findViewById(R.id.tvSave).performClick();
        idle();
        assertEquals("姓名必填哦~", toast());
        ((EditText) add.findViewById(R.id.etName)).setText("王五");
        add.findViewById(R.id.tvSave).performClick();
        idle();
        assertEquals("手机号必填哦~", toast());
        ((EditText) add.findViewById(R.id.etPhone)).setText("12345");
        add.findViewById(R.id.tvSave).performClick();
        idle();
        assertEquals("手机号格式错误~", toast());
        // None of the three refusals sent a save request.
        assertFalse(server.requests().toString().contains("addOrEditUserPhoneBook"));
    }

    /**
     * Goes person tab, then settings, then customers, and settles so the list and its count have
     * loaded.
     */
    private CustomerManagerActivity openCustomers() {
        CustomerManagerActivity customers = tap(tap(openPersonTab(), R.id.ll_setting), R.id.tvCustomerManager);
        settle();
        return customers;
    }
}
