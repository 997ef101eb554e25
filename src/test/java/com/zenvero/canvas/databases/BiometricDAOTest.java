/*
 * Checks BiometricDAO against the Robolectric app's database, opening a fresh ZenveroDatabase for
 * every call. Rows are inserted, read back by registration id, updated and read all together. An
 * id with no row gives an empty list.
 */
package com.zenvero.canvas.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.zenvero.canvas.databases.dao.BiometricDAO;
import com.zenvero.canvas.databases.dto.BiometricDTO;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Biometric table as LoginActivity and ProfileFragment use it. */
@RunWith(RobolectricTestRunner.class)
public class BiometricDAOTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final BiometricDAO dao = new BiometricDAO();

    private static BiometricDTO row(String regId, String enabled) {
        BiometricDTO dto = new BiometricDTO();
        dto.setRegID(regId);
        dto.setBiometricEnabled(enabled);
        return dto;
    }

    @Test
    public void insertReadBackAndSwitchOff() {
        // Only the first insert's result is asserted; the second row is there so that the filtered
        // read must leave it out and the unfiltered read must count it.
        assertTrue(dao.insert(new ZenveroDatabase(context).getWritableObj(), row("1001", "true")));
        dao.insert(new ZenveroDatabase(context).getWritableObj(), row("2002", "false"));

        List<BiometricDTO> rows = dao.getUserRecords(new ZenveroDatabase(context).getReadableObj(), "1001");
        assertEquals(1, rows.size());
        assertEquals("1001", rows.get(0).getRegID());
        assertEquals("true", rows.get(0).getBiometricEnabled());

        // A new DTO carrying "1001" switches that row to "false", so the update finds the row by
        // the DTO's registration id.
        assertTrue(dao.update(new ZenveroDatabase(context).getWritableObj(), row("1001", "false")));
        rows = dao.getUserRecords(new ZenveroDatabase(context).getReadableObj(), "1001");
        assertEquals("false", rows.get(0).getBiometricEnabled());
        // LoginActivity reads all rows and looks at the first one
        assertEquals(2, dao.getUserRecords(new ZenveroDatabase(context).getReadableObj()).size());
    }

    @Test
    public void unknownRegistrationIdGivesEmptyList() {
        dao.insert(new ZenveroDatabase(context).getWritableObj(), row("1001", "true"));
        assertTrue(dao.getUserRecords(new ZenveroDatabase(context).getReadableObj(), "9999").isEmpty());
    }
}
