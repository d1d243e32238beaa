/*
 * Checks CleanBean's rules for each clean type directly against the preference files it reads and
 * writes, then checks CleanDataManager's listener callbacks after a full scan. Tests move stored
 * times and sizes by writing the same keys the bean uses (clean_time in seconds, clean_data_size,
 * clean_per), so no screen is needed. Each test starts from the fresh process AppTestBase
 * prepares, with the manager singleton cleared.
 */
package com.zennora.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zennora.assistant.clean.CleanBean;
import com.zennora.assistant.clean.CleanDataManager;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class CleanRulesTest extends AppTestBase {
    @Test
    public void fifteenMinuteCooldown() {
        // Type 6 keeps its state in the CLEAN_MEMORY preferences, the file the later writes in
        // this test change.
        CleanBean memory = new CleanBean(context, 6);
        assertTrue(memory.isCanClean());
        assertTrue(memory.isFirstClean());
        memory.saveCleanTime();
        assertFalse(memory.isCanClean());
        assertFalse(memory.isFirstClean());
        // Exactly 900 s since the saved clean is still inside the cooldown, while 902 s, two lines
        // on, is past it, so the limit lies between the two.
        prefs("CLEAN_MEMORY").putLong("clean_time", now() - 15 * 60);
        assertFalse(memory.isCanClean());
        prefs("CLEAN_MEMORY").putLong("clean_time", now() - 15 * 60 - 2);
        assertTrue(memory.isCanClean());
    }

    @Test
    public void savedResultsByType() {
        CleanBean memory = new CleanBean(context, 6);
        // 800 of 1000 scanned is saved as 400, half the found size, while type 9 below keeps its
        // 300 as scanned.
        memory.setScanSize(800, 1000);
        memory.saveCleanData();
        assertEquals(400, memory.getCleanData());

        CleanBean low = new CleanBean(context, 9);
        low.setScanSize(300, 1000);
        low.saveCleanData();
        assertEquals(300, low.getCleanData());

        CleanBean cpu = new CleanBean(context, 7);
        // The CPU result is not taken straight from 45 of 60: any value from 20 to 30 passes, so
        // the exact number may differ between runs.
        cpu.setScanSize(45, 60);
        cpu.saveCleanData();
        assertTrue(cpu.getCleanData() >= 20 && cpu.getCleanData() <= 30);

        CleanBean battery = new CleanBean(context, 8);
        // A 10% share saves 105 and a 99% share saves 990 unchanged, so the battery rule alters
        // only the low end.
        battery.setScanSize(100, 1000);
        battery.saveCleanData();
        assertEquals(105, battery.getCleanData());
        battery.setScanSize(990, 1000);
        battery.saveCleanData();
        assertEquals(990, battery.getCleanData());

        CleanBean junk = new CleanBean(context, 5);
        // Saving junk starts its cooldown, and isCanClean reports that at once.
        junk.setScanSize(12345, 12345);
        junk.saveCleanData();
        assertEquals(12345, junk.getCleanData());
        assertFalse(junk.isCanClean());

        CleanBean wifi = new CleanBean(context, 14);
        // Type 14 needs no scan: its shown percentage is already set, between 30% and 80%, and
        // saving writes that same value to clean_per.
        assertTrue(wifi.getCleanPer().matches("([3-7]\\d|80)%"));
        wifi.saveCleanData();
        int per = prefs("CLEAN_WIFI").getInt("clean_per", 0);
        assertTrue(per >= 30 && per <= 80);
        assertEquals(per + "%", wifi.getCleanPer());
        assertFalse(wifi.isCanClean());
    }

    @Test
    public void ratiosDecideWhetherACleanIsStillNeeded() {
        CleanBean memory = new CleanBean(context, 6);
        // Memory at 70% still needs a clean; at 30%, with a clean just saved, it does not.
        memory.setScanSize(700, 1000);
        assertTrue(memory.isCanCleanNew());
        memory.setScanSize(300, 1000);
        memory.saveCleanTime();
        assertFalse(memory.isCanCleanNew());

        // A saved size overrides the scan in both the check and getCurrentScanSize: 600 of 1000
        // asks for a clean again, and 200 does not.
        prefs("CLEAN_MEMORY").putLong("clean_data_size", 600);
        assertTrue(memory.isCanCleanNew());
        assertEquals(600, memory.getCurrentScanSize());
        prefs("CLEAN_MEMORY").putLong("clean_data_size", 200);
        assertFalse(memory.isCanCleanNew());
        assertEquals(200, memory.getCurrentScanSize());

        // Battery is the other way round: a low share still needs saving, below 10% it reads as 15%.
        CleanBean battery = new CleanBean(context, 8);
        battery.setScanSize(50, 1000);
        assertTrue(battery.isCanCleanNew());
        // 50 of 1000 is 5%, under 10%, so the size is raised to 15% of 1000, which is 150.
        assertEquals(150, battery.getCurrentScanSize());
        // With no saved result a higher share is left to the cooldown and keeps its size.
        battery.setScanSize(500, 1000);
        assertTrue(battery.isCanCleanNew());
        assertEquals(500, battery.getCurrentScanSize());
    }

    @Test
    public void managerReportsEachCardAndItsResults() {
        // Keeps the last text per card tag; tag 0 is written only by scanFinish here, so its
        // presence marks that the scan ended.
        Map<Integer, String> shown = new HashMap<>();
        CleanDataManager manager = CleanDataManager.getInstance(context);
        manager.setCleanDataListener(new CleanDataManager.CleanDataListener() {
            @Override
            public void resultInfo(int tag, float value, String text) {
                shown.put(tag, text);
            }

            @Override
            public void scanFinish() {
                shown.put(0, "done");
            }
        });
        manager.scanAll();
        idleUntil(() -> shown.containsKey(0)); // the scan has a background step
        assertEquals("done", shown.get(0));
        assertTrue(shown.get(5).endsWith("MB"));
        // With nothing cleaned yet, the scan sets all three need flags.
        assertTrue(manager.isNeedCleanData && manager.isNeedSpeedUp && manager.isNeedCleanWifi);

        // Saving 7 and then 5 and asking for the cards again makes the manager report the saved
        // results instead of fresh scan figures.
        manager.saveCleanResult(7);
        manager.saveCleanResult(5);
        manager.updateItemsInfo();
        // Cooled down within the cooldown: the saved temperature, no junk.
        assertEquals("0MB", shown.get(5));
        assertTrue(shown.get(7).matches("(2\\d|30)\\.00℃"));
        // The just-cleaned CPU card no longer needs action, card 12 still does and card 4 does
        // not.
        assertFalse(manager.getNeedActionStatus(7));
        assertTrue(manager.getNeedActionStatus(12));
        assertFalse(manager.getNeedActionStatus(4));
        // Junk's saved share reads 40%.
        assertEquals("40%", manager.getCleanResultPer(5));
        assertTrue(manager.getCleanResultPer(13).matches("\\d+%"));
    }
}
