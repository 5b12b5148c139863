package net.velnodor.view.controllers;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.velnodor.resources.ConfigLoader;
import net.velnodor.resources.KeyValue;

/**
 * Handles the settings dialog: the section list shows its page, Save (action command "1") stores
 * every control's value and browse (action command "2") picks the export path. Each control is
 * found by its name in the map of the dialog's components.
 */
public class JDlgConfigController implements ActionListener, ListSelectionListener
{
    //Named components of the dialog
    private final Map<String, Component> components;
    
    public JDlgConfigController(Map<String, Component> components)
    {
        this.components = components;
    }
    
    /** Shows the page whose card name is the code of the chosen section. */
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        KeyValue section = (KeyValue) ((JList) components.get("jLstConfigSections")).getSelectedValue();
        JPanel settings = (JPanel) components.get("jPanSettings");
        ((CardLayout) settings.getLayout()).show(settings, section.getValue());
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        switch(Integer.parseInt(e.getActionCommand()))
        {
            case 1:
                saveSettings();
                break;
            case 2:
                browseExportPath();
                break;
        }
    }
    
    /** Stores each control's value under the key that setCurrentSettings reads it from, then closes. */
    private void saveSettings()
    {
        ConfigLoader cfgldr = ConfigLoader.getInstance();
        
        cfgldr.setParam(ConfigLoader.LANGUAGE, selectedCode("jCboLang"));
        cfgldr.setParam(ConfigLoader.APP_LOOK_AND_FEEL, selectedCode("jCboLAF"));
        cfgldr.setParam(ConfigLoader.TABS_POSITION, selectedCode("jCboTabs"));
        cfgldr.setParam(ConfigLoader.ALLOW_TIME_ADJUST, isChecked("jChkAllowTimeAdjust"));
        cfgldr.setParam(ConfigLoader.ALLOW_ADD_TIMERS, isChecked("jChkAllowTimers"));
        cfgldr.setParam(ConfigLoader.ALLOW_SIMULTANEOUS_TIMING, isChecked("jChkAllowMultiTiming"));
        cfgldr.setParam(ConfigLoader.ALLOW_RESTORE_DATA, isChecked("jChkSaveRestore"));
        cfgldr.setParam(ConfigLoader.SAVE_STOPPED_TIMERS, isChecked("jChkSavStpdTmrs"));
        cfgldr.setParam(ConfigLoader.MAX_TIMERS, ((JSpinner) components.get("jSpinMaxTimers")).getValue().toString());
        cfgldr.setParam(ConfigLoader.DECIMAL_DIGITS, ((JSpinner) components.get("jSpinDecimalDigits")).getValue().toString());
        cfgldr.setParam(ConfigLoader.USER_NAME, ((JTextField) components.get("jTxtUserName")).getText());
        cfgldr.setParam(ConfigLoader.URL_EXPORT_PATH, ((JTextField) components.get("jTxtFilePath")).getText());
        cfgldr.setParam(ConfigLoader.ALWAYS_ASK_FILE_PATH, isChecked("jChkAskUrl"));
        cfgldr.setParam(ConfigLoader.ALWAYS_ASK_ON_EXIT, isChecked("jChkAskOnExit"));
        cfgldr.setParam(ConfigLoader.ASK_ON_TIMER_STOP, isChecked("jChkAskOnStop"));
        cfgldr.setParam(ConfigLoader.ALWAYS_ASK_CLEAR_ALL_TABS, isChecked("jChkAskOnClearAll"));
        cfgldr.setParam(ConfigLoader.ALWAYS_ASK_ON_DELETE_TAB, isChecked("jChkAskOnCloseTab"));
        cfgldr.save();
        
        SwingUtilities.getWindowAncestor(components.get("jBtnSave")).dispose();
    }
    
    /** Puts the path approved in a file chooser into the export path field. */
    private void browseExportPath()
    {
        JTextField filePath = (JTextField) components.get("jTxtFilePath");
        JFileChooser chooser = new JFileChooser();
        if(chooser.showSaveDialog(filePath) == JFileChooser.APPROVE_OPTION)
            filePath.setText(chooser.getSelectedFile().getPath());
    }
    
    private String selectedCode(String comboName)
    {
        return ((KeyValue) ((JComboBox) components.get(comboName)).getSelectedItem()).getValue();
    }
    
    private String isChecked(String checkBoxName)
    {
        return Boolean.toString(((JCheckBox) components.get(checkBoxName)).isSelected());
    }
}
