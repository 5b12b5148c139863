/*
 * Drives the settings dialog through its launcher, its loading of stored settings and its
 * controller, and checks both the controls and the file on disk. Before each test the defaults are
 * written back and reloaded into the shared ConfigLoader, which outlives single tests in the same
 * JVM. After each test every window is disposed. onEdt runs Swing work on the event thread and
 * hands back its result or failure. waitFor polls for things that appear later, such as a modal
 * chooser or a queued dialog.
 */
package net.velnodor.view;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.velnodor.Main;
import net.velnodor.resources.ConfigLoader;
import net.velnodor.resources.KeyValue;
import net.velnodor.resources.Utils;

/** Opens the real dialog (under Xvfb) with its settings file in target/, set as user.home by the pom. */
public class JDlgConfigTest
{
    /**
     * Same path the loader uses, so the tests read exactly what the program wrote.
     */
    private static final File SETTINGS_FILE = new File(System.getProperty("user.home"), ".timer-settings.properties");
    
    private JDlgConfig dialog;
    private Map<String, Component> components;
    
    @Before
    public void startFromDefaults()
    {
        // Rewrites the file and reloads the in-memory settings, so values stored by an earlier
        // test cannot leak into this one.
        ConfigLoader.restoreCorruptedFile();
    }
    
    @After
    public void closeWindows() throws Exception
    {
        // Also closes the launcher's dialog and any file chooser left open, so later tests do not
        // find stray windows.
        onEdt(() -> { for(Window window : Window.getWindows()) window.dispose(); return null; });
    }
    
    private static <T> T onEdt(Callable<T> task) throws Exception
    {
        // Wrapping the task lets its return value and any thrown exception reach the test thread;
        // get rethrows a failure wrapped in an ExecutionException.
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeAndWait(future);
        return future.get();
    }
    
    private static <T> T waitFor(Supplier<T> found) throws InterruptedException
    {
        // 100 tries of 100 ms each give about ten seconds before the test fails.
        for(int tries = 0; tries < 100; tries++)
        {
            T value = found.get();
            if(value != null)
                return value;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
    
    private void open() throws Exception
    {
        dialog = onEdt(() -> { JDlgConfig dlg = new JDlgConfig(); dlg.setVisible(true); return dlg; });
        components = Utils.getAllComponents2(dialog, null);
    }
    
    @SuppressWarnings("unchecked")
    private <T extends Component> T get(String name)
    {
        // Unchecked: a name bound to another component type fails with a ClassCastException at the
        // caller.
        return (T) components.get(name);
    }
    
    private String selectedCode(String comboName)
    {
        return ((KeyValue) this.<JComboBox<?>>get(comboName).getSelectedItem()).getValue();
    }
    
    private static Properties storedFile() throws Exception
    {
        Properties stored = new Properties();
        // Read from disk, not through ConfigLoader, so the assertions check what save actually
        // wrote.
        try(Reader reader = new FileReader(SETTINGS_FILE))
        {
            stored.load(reader);
        }
        return stored;
    }
    
    private static void store(String... keysAndValues)
    {
        // Takes key and value pairs, e.g. store(A, "x", B, "y") sets A then B and saves once; an
        // odd count throws on the missing value.
        for(int i = 0; i < keysAndValues.length; i += 2)
            ConfigLoader.getInstance().setParam(keysAndValues[i], keysAndValues[i + 1]);
        ConfigLoader.getInstance().save();
    }
    
    // The launcher
    
    @Test
    public void launcherShowsTheDialogWithItsSections() throws Exception
    {
        // main only queues the dialog and returns at once, hence the polling for a showing
        // JDlgConfig.
        Main.main(new String[0]);
        dialog = waitFor(() -> {
            for(Window window : Window.getWindows())
                if(window instanceof JDlgConfig && window.isShowing())
                    return (JDlgConfig) window;
            return null;
        });
        components = Utils.getAllComponents2(dialog, null);
        
        assertEquals("Settings", dialog.getTitle());
        assertEquals(3, this.<JList<?>>get("jLstConfigSections").getModel().getSize());
        assertTrue(get("jPanGUI").isShowing());
    }
    
    // Loading the stored settings
    
    @Test
    public void storedValuesShowOnOpening() throws Exception
    {
        // Stored before open, so the dialog reads these values as it is built.
        store(ConfigLoader.LANGUAGE, "es_MX", ConfigLoader.ALLOW_TIME_ADJUST, "true",
              ConfigLoader.DECIMAL_DIGITS, "4", ConfigLoader.USER_NAME, "Ana");
        open();
        
        assertEquals("es_MX", selectedCode("jCboLang"));
        // The rebuilt entry equals the listed one, so the list marks it too.
        assertEquals(1, this.<JComboBox<?>>get("jCboLang").getSelectedIndex());
        assertTrue(this.<JCheckBox>get("jChkAllowTimeAdjust").isSelected());
        assertEquals(4, this.<JSpinner>get("jSpinDecimalDigits").getValue());
        assertEquals("Ana", this.<JTextField>get("jTxtUserName").getText());
    }
    
    @Test
    public void exportPathStoredAsNullLeavesTheFieldEmpty() throws Exception
    {
        // The defaults hold the literal text "null" for the export path; the dialog must show that
        // as an empty field.
        assertEquals("null", storedFile().getProperty(ConfigLoader.URL_EXPORT_PATH));
        open();
        
        assertEquals("", this.<JTextField>get("jTxtFilePath").getText());
    }
    
    @Test
    public void unknownLanguageRestoresTheDefaults() throws Exception
    {
        // An unknown language code makes the dialog restore the defaults: the file is rewritten
        // with en_US, the stored time-adjust flag is lost, and the combo sizes are checked after
        // that reload.
        store(ConfigLoader.LANGUAGE, "xx", ConfigLoader.ALLOW_TIME_ADJUST, "true");
        open();
        
        assertEquals("en_US", storedFile().getProperty(ConfigLoader.LANGUAGE));
        assertEquals("en_US", selectedCode("jCboLang"));
        assertFalse(this.<JCheckBox>get("jChkAllowTimeAdjust").isSelected());
        assertEquals(3, this.<JComboBox<?>>get("jCboLang").getItemCount());
        assertEquals(2, this.<JComboBox<?>>get("jCboLAF").getItemCount());
        assertEquals(2, this.<JComboBox<?>>get("jCboTabs").getItemCount());
    }
    
    @Test
    public void badMaxTimersStopsTheLoadingThere() throws Exception
    {
        // "many" cannot be parsed, yet the dialog must still open; keys read before it are
        // applied, while the decimal digits keep 2 instead of the stored 4, so that later key is
        // not reached.
        store(ConfigLoader.ALLOW_TIME_ADJUST, "true", ConfigLoader.MAX_TIMERS, "many",
              ConfigLoader.DECIMAL_DIGITS, "4");
        open();
        
        assertTrue(dialog.isShowing());
        assertTrue(this.<JCheckBox>get("jChkAllowTimeAdjust").isSelected());
        assertEquals(2, this.<JSpinner>get("jSpinDecimalDigits").getValue());
    }
    
    // The controller
    
    @Test
    public void choosingASectionShowsItsPage() throws Exception
    {
        open();
        JList<?> sections = get("jLstConfigSections");
        for(int i = 0; i < 3; i++)
        {
            int index = i;
            // Selecting fires valueChanged, which shows the card named by the entry's code; that
            // code is also the page's component name.
            onEdt(() -> { sections.setSelectedIndex(index); return null; });
            String card = ((KeyValue) sections.getModel().getElementAt(i)).getValue();
            assertTrue(card, get(card).isVisible());
        }
    }
    
    @Test
    public void saveStoresEveryKindOfControlAndCloses() throws Exception
    {
        open();
        onEdt(() -> {
            // Index 1 of the tabs combo carries the code DOWN, as asserted below.
            this.<JComboBox<?>>get("jCboTabs").setSelectedIndex(1);
            this.<JCheckBox>get("jChkAskOnExit").setSelected(true);
            this.<JSpinner>get("jSpinMaxTimers").setValue(7);
            this.<JTextField>get("jTxtUserName").setText("Ana");
            // doClick runs the save synchronously on the event thread, and the save disposes the
            // dialog, hence isDisplayable is false afterwards.
            this.<AbstractButton>get("jBtnSave").doClick();
            return null;
        });
        
        assertFalse(dialog.isDisplayable());
        Properties stored = storedFile();
        assertEquals("DOWN", stored.getProperty(ConfigLoader.TABS_POSITION));
        assertEquals("true", stored.getProperty(ConfigLoader.ALWAYS_ASK_ON_EXIT));
        assertEquals("7", stored.getProperty(ConfigLoader.MAX_TIMERS));
        assertEquals("Ana", stored.getProperty(ConfigLoader.USER_NAME));
        assertEquals("en_US", stored.getProperty(ConfigLoader.LANGUAGE));
        
        // Reopening checks the round trip from file back to controls.
        open();
        assertEquals("DOWN", selectedCode("jCboTabs"));
        assertTrue(this.<JCheckBox>get("jChkAskOnExit").isSelected());
        assertEquals(7, this.<JSpinner>get("jSpinMaxTimers").getValue());
        assertEquals("Ana", this.<JTextField>get("jTxtUserName").getText());
    }
    
    @Test
    public void browseFillsThePathApproved() throws Exception
    {
        open();
        // invokeLater, not onEdt, because the chooser is modal and would block invokeAndWait until
        // closed.
        SwingUtilities.invokeLater(() -> this.<AbstractButton>get("jBtnBrowsePath").doClick());
        JFileChooser chooser = waitFor(() -> {
            for(Window window : Window.getWindows())
                if(window != dialog && window.isShowing())
                    return (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
            return null;
        });
        File chosen = new File(SETTINGS_FILE.getParentFile(), "export.csv");
        // Approving closes the chooser with APPROVE_OPTION, so the controller copies the path into
        // the field.
        onEdt(() -> { chooser.setSelectedFile(chosen); chooser.approveSelection(); return null; });
        
        JTextField filePath = get("jTxtFilePath");
        // Polled because the field is filled on the event thread after the modal call returns.
        assertEquals(chosen.getPath(), waitFor(() -> filePath.getText().isEmpty() ? null : filePath.getText()));
    }
    
    @Test
    public void cancelStoresNothing() throws Exception
    {
        open();
        onEdt(() -> {
            this.<JTextField>get("jTxtUserName").setText("Ana");
            // Cancel closes without calling setParam, so both the file and the in-memory settings
            // keep the default empty user name.
            this.<AbstractButton>get("jBtnCancel").doClick();
            return null;
        });
        
        assertFalse(dialog.isDisplayable());
        assertEquals("", storedFile().getProperty(ConfigLoader.USER_NAME));
        assertEquals("", ConfigLoader.getInstance().getParam(ConfigLoader.USER_NAME));
    }
}
