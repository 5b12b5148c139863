/*
 * Builds and shows a settings dialog whose options are grouped into three panels (interface,
 * timers, data) stacked in a card container and picked from a list on the left. The constructor
 * creates every component, fills the combo boxes with their choices, and loads the stored values
 * from the ConfigLoader singleton into the controls. It then gathers the dialog's components
 * through Utils.getAllComponents2 and passes that map to one JDlgConfigController, which listens
 * to Save, Browse and the section list. Cancel is handled inside the dialog and only disposes it.
 * Components must exist before settings are loaded or the listener is attached.
 */
package net.velnodor.view;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;

import net.velnodor.resources.ConfigLoader;
import net.velnodor.resources.KeyValue;
import net.velnodor.resources.Utils;
import net.velnodor.view.controllers.JDlgConfigController;

/**
 * Extends JDialog through the no-argument constructor, so the dialog is modeless and has no owner
 * window.
 */
public class JDlgConfig extends javax.swing.JDialog
{
    //Global resource bundle
    ResourceBundle bundle = ResourceBundle.getBundle("net/velnodor/view/resources/Language");
    //Controller to perform some actions
    JDlgConfigController cfgController;
    //Collection of connected components and the controller
    Map allComponents;
    
    /** Creates new form JDlgConfig */
    public JDlgConfig()
    {
        // Must run first: setCurrentSettings and the listener registration below both use
        // component fields that stay null until initComponents assigns them.
        initComponents();
        // Fills the combo box choices and applies stored preferences. If a stored value is not a
        // bundle key, this may rebuild the configuration file and call itself again before
        // returning.
        setCurrentSettings();
        //Initialize let's do our stuff!
        allComponents = Utils.getAllComponents2(this, null);
        // The controller gets no reference to the dialog or its fields, only this map. Anything it
        // changes or reads on these components goes through the map.
        cfgController = new JDlgConfigController(allComponents);
        //Add the action listener
        jBtnSave.addActionListener(cfgController);
        jBtnBrowsePath.addActionListener(cfgController);
        // The same controller also receives selection changes from the section list. The list
        // allows a single selection, so each event refers to at most one section.
        jLstConfigSections.addListSelectionListener(cfgController);
    }
    
    /**
     * Builds the section list model. Each KeyValue pairs a localized label with the exact
     * constraint string under which the matching panel is added to the CardLayout container
     * jPanSettings. It reads the instance field bundle, which field initialization sets up before
     * the constructor body calls initComponents.
     */
    private DefaultListModel setConfigurationList()
    {
        // Raw DefaultListModel, so elements are stored as Object and any reader must cast them
        // back to KeyValue.
        DefaultListModel listModel = new DefaultListModel();
        
        // Insertion order sets the display order: GUI, timers, then data. The second value must
        // stay equal to the name used in jPanSettings.add, for example "jPanGUI" here and at the
        // add call for that panel. A missing bundle key throws MissingResourceException out of the
        // constructor.
        listModel.addElement(new KeyValue(bundle.getString("[CONF_GUI_PANEL]"), "jPanGUI"));
        listModel.addElement(new KeyValue(bundle.getString("[CONF_TIMER_SETTINGS]"), "jPanTimerSettings"));
        listModel.addElement(new KeyValue(bundle.getString("[DATA_SETTINGS_TAB]"), "jPanDataSettings"));
        
        // Returned without any selection, so no list entry is highlighted when the dialog opens.
        return listModel;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every component is created before any is configured, because the layout groups below
        // refer to components across all three panels.
        jLblDescription = new javax.swing.JLabel();
        jBtnCancel = new javax.swing.JButton();
        jBtnSave = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jLstConfigSections = new javax.swing.JList();
        jPanSettings = new javax.swing.JPanel();
        jPanGUI = new javax.swing.JPanel();
        jLblLanguage = new javax.swing.JLabel();
        jCboLang = new javax.swing.JComboBox();
        jLblGUI = new javax.swing.JLabel();
        jCboLAF = new javax.swing.JComboBox();
        jLblTabPosition = new javax.swing.JLabel();
        jCboTabs = new javax.swing.JComboBox();
        jChkAskOnStop = new javax.swing.JCheckBox();
        jChkAskOnExit = new javax.swing.JCheckBox();
        jChkAskOnClearAll = new javax.swing.JCheckBox();
        jChkAskOnCloseTab = new javax.swing.JCheckBox();
        jPanTimerSettings = new javax.swing.JPanel();
        jLblDecFormat = new javax.swing.JLabel();
        jSpinMaxTimers = new javax.swing.JSpinner();
        jLblMaxTimers = new javax.swing.JLabel();
        jPanChkBxOptions = new javax.swing.JPanel();
        jChkAllowTimers = new javax.swing.JCheckBox();
        jChkAllowTimeAdjust = new javax.swing.JCheckBox();
        jChkAllowMultiTiming = new javax.swing.JCheckBox();
        jChkSaveRestore = new javax.swing.JCheckBox();
        jChkSavStpdTmrs = new javax.swing.JCheckBox();
        jSpinDecimalDigits = new javax.swing.JSpinner();
        jPanDataSettings = new javax.swing.JPanel();
        jLblUserName = new javax.swing.JLabel();
        jTxtUserName = new javax.swing.JTextField();
        jLblFilePath = new javax.swing.JLabel();
        jTxtFilePath = new javax.swing.JTextField();
        jBtnBrowsePath = new javax.swing.JButton();
        jChkAskUrl = new javax.swing.JCheckBox();

        // Closing the window disposes the dialog just as Cancel does; nothing is saved on that
        // path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // This local bundle shadows the field of the same name inside initComponents. It loads the
        // same base name, so both resolve the same keys.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("net/velnodor/view/resources/Language"); // NOI18N
        setTitle(bundle.getString("[CONFIG_WINDOW_TITLE]"));
        // The leading slash makes the path resolve from the classpath root rather than relative to
        // this class's package.
        setIconImage(new javax.swing.ImageIcon(getClass().getResource("/net/velnodor/view/resources/images/iconTimer16.png")).getImage());
        // The dialog's component name is "JFrmConfig"; the other names in this method match their
        // field names.
        setName("JFrmConfig"); // NOI18N
        setResizable(false);

        jLblDescription.setIcon(new javax.swing.ImageIcon(getClass().getResource("/net/velnodor/view/resources/images/preferences-system_32x32.png")));
        jLblDescription.setText(bundle.getString("[CONFIG_DESCRIP]"));
        jLblDescription.setIconTextGap(10);
        // Names are set explicitly on every component. The controller reaches components only
        // through the map built from this dialog, not through these fields.
        jLblDescription.setName("jLblDescription"); // NOI18N

        jBtnCancel.setText(bundle.getString("[BTN_CANCEL]")); // NOI18N
        jBtnCancel.setName("jBtnCancel"); // NOI18N
        // Cancel is the only button wired here rather than to the controller, and it does nothing
        // but dispose the dialog.
        jBtnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBtnCancelActionPerformed(evt);
            }
        });

        jBtnSave.setText(bundle.getString("[BTN_SAVE]")); // NOI18N
        // Action command "1" identifies Save to the shared controller; Browse uses "2".
        jBtnSave.setActionCommand("1");
        jBtnSave.setName("jBtnSave"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // The model is set before the list goes into the scroll pane. No item is selected
        // afterward, so the card shown at first comes from CardLayout and not from the list.
        jLstConfigSections.setModel(setConfigurationList());
        // Single selection keeps at most one section selected, matching one visible card at a
        // time.
        jLstConfigSections.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jLstConfigSections.setName("jLstConfigSections"); // NOI18N
        jScrollPane1.setViewportView(jLstConfigSections);

        jPanSettings.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanSettings.setName("jPanSettings"); // NOI18N
        // CardLayout shows one child at a time and, until told otherwise, shows the first one
        // added, which is jPanGUI. Each panel is added below with a constraint string equal to its
        // name.
        jPanSettings.setLayout(new java.awt.CardLayout());

        jPanGUI.setName("jPanGUI"); // NOI18N

        jLblLanguage.setText(bundle.getString("[LANGUAGE_LABEL]")); // NOI18N
        jLblLanguage.setName("jLblLanguage"); // NOI18N

        jCboLang.setFont(jCboLang.getFont());
        jCboLang.setName("jCboLang"); // NOI18N

        jLblGUI.setText(bundle.getString("[LAF_LABEL]")); // NOI18N
        jLblGUI.setName("jLblGUI"); // NOI18N

        jCboLAF.setFont(jCboLAF.getFont());
        jCboLAF.setName("jCboLAF"); // NOI18N

        jLblTabPosition.setText(bundle.getString("[TAB_POSITION_LABEL]")); // NOI18N
        jLblTabPosition.setName("jLblTabPosition"); // NOI18N

        jCboTabs.setFont(jCboTabs.getFont());
        jCboTabs.setName("jCboTabs"); // NOI18N

        jChkAskOnStop.setText(bundle.getString("[ASK_ON_STOP_LBL]")); // NOI18N
        jChkAskOnStop.setName("jChkAskOnStop"); // NOI18N

        jChkAskOnExit.setText(bundle.getString("[ASK_ON_EXIT_CFG_MSG]")); // NOI18N
        jChkAskOnExit.setName("jChkAskOnExit"); // NOI18N

        jChkAskOnClearAll.setText(bundle.getString("[ASK_ON_CLEAR_ALL_CHK]")); // NOI18N
        jChkAskOnClearAll.setName("jChkAskOnClearAll"); // NOI18N

        jChkAskOnCloseTab.setText(bundle.getString("[ALWAYS_ASK_REMOVE_TAB]")); // NOI18N
        jChkAskOnCloseTab.setName("jChkAskOnCloseTab"); // NOI18N

        // GroupLayout needs every component of jPanGUI placed in both the horizontal and the
        // vertical group. Adding a control to only one group makes layout fail at run time.
        javax.swing.GroupLayout jPanGUILayout = new javax.swing.GroupLayout(jPanGUI);
        jPanGUI.setLayout(jPanGUILayout);
        jPanGUILayout.setHorizontalGroup(
            jPanGUILayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanGUILayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanGUILayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanGUILayout.createSequentialGroup()
                        .addGroup(jPanGUILayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jChkAskOnExit, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                            .addComponent(jChkAskOnStop, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                            .addGroup(jPanGUILayout.createSequentialGroup()
                                .addGroup(jPanGUILayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLblLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, 167, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLblGUI, javax.swing.GroupLayout.PREFERRED_SIZE, 196, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jLblTabPosition, javax.swing.GroupLayout.PREFERRED_SIZE, 196, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(34, 34, 34)
                                .addGroup(jPanGUILayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(jCboTabs, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 143, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanGUILayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                        .addComponent(jCboLAF, javax.swing.GroupLayout.Alignment.LEADING, 0, 143, Short.MAX_VALUE)
                                        .addComponent(jCboLang, javax.swing.GroupLayout.Alignment.LEADING, 0, 143, Short.MAX_VALUE)))))
                        .addGap(73, 73, 73))
                    .addGroup(jPanGUILayout.createSequentialGroup()
                        .addComponent(jChkAskOnClearAll)
                        .addContainerGap(230, Short.MAX_VALUE))
                    .addGroup(jPanGUILayout.createSequentialGroup()
                        .addComponent(jChkAskOnCloseTab)
                        .addContainerGap(196, Short.MAX_VALUE))))
        );
        // Each label and its combo box share a BASELINE row so their texts line up. The four
        // checkboxes follow as single rows.
        jPanGUILayout.setVerticalGroup(
            jPanGUILayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanGUILayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanGUILayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLblLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboLang, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanGUILayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLblGUI, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboLAF, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanGUILayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLblTabPosition, javax.swing.GroupLayout.PREFERRED_SIZE, 26, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboTabs))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jChkAskOnStop)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jChkAskOnExit)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jChkAskOnClearAll)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jChkAskOnCloseTab))
        );

        // The constraint "jPanGUI" must equal the value of the first list entry in
        // setConfigurationList.
        jPanSettings.add(jPanGUI, "jPanGUI");

        jPanTimerSettings.setName("jPanTimerSettings"); // NOI18N

        jLblDecFormat.setText(bundle.getString("[DECIMAL_FORMAT_VALUE]")); // NOI18N
        jLblDecFormat.setName("jLblDecFormat"); // NOI18N

        // Starts at 0 with a minimum of 0, steps of 1, and a null maximum, so the arrows have no
        // upper limit. setCurrentSettings may replace the value with the stored one.
        jSpinMaxTimers.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(1)));
        jSpinMaxTimers.setToolTipText(bundle.getString("[MAX_TIMERS_TOOLTIP]")); // NOI18N
        jSpinMaxTimers.setName("jSpinMaxTimers"); // NOI18N

        jLblMaxTimers.setText(bundle.getString("[MAX_TIMERS_LABEL]")); // NOI18N
        jLblMaxTimers.setName("jLblMaxTimers"); // NOI18N

        jPanChkBxOptions.setName("jPanChkBxOptions"); // NOI18N
        // GridLayout with 5 rows and 0 columns computes the column count from the number of
        // children. The five checkboxes below give one column; a sixth would give ceil(6/5) = 2
        // columns.
        jPanChkBxOptions.setLayout(new java.awt.GridLayout(5, 0));

        jChkAllowTimers.setText(bundle.getString("[ALLOW_ADD_TIMERS]")); // NOI18N
        jChkAllowTimers.setName("jChkAllowTimers"); // NOI18N
        // The order of these add calls is the top-to-bottom order of the checkboxes in the grid.
        jPanChkBxOptions.add(jChkAllowTimers);

        jChkAllowTimeAdjust.setText(bundle.getString("[ALLOW_TIME_ADJUST_LABEL]")); // NOI18N
        jChkAllowTimeAdjust.setName("jChkAllowTimeAdjust"); // NOI18N
        jPanChkBxOptions.add(jChkAllowTimeAdjust);

        jChkAllowMultiTiming.setText(bundle.getString("[ALLOW_MULTIPLE_TIMING]")); // NOI18N
        jChkAllowMultiTiming.setName("jChkAllowMultiTiming"); // NOI18N
        jPanChkBxOptions.add(jChkAllowMultiTiming);

        jChkSaveRestore.setText(bundle.getString("[RESUME_COUNT_LABEL]")); // NOI18N
        jChkSaveRestore.setName("jChkSaveRestore"); // NOI18N
        jPanChkBxOptions.add(jChkSaveRestore);

        jChkSavStpdTmrs.setText(bundle.getString("[SAVE_STOPPED_TIMERS_LABEL]")); // NOI18N
        jChkSavStpdTmrs.setName("jChkSavStpdTmrs"); // NOI18N
        jPanChkBxOptions.add(jChkSavStpdTmrs);

        // Default 2, arrow range 1 to 5, step 1. A stored value from setCurrentSettings replaces
        // the default when present.
        jSpinDecimalDigits.setModel(new javax.swing.SpinnerNumberModel(2, 1, 5, 1));
        jSpinDecimalDigits.setName("jSpinDecimalDigits"); // NOI18N

        // The timer panel stacks the checkbox grid above two label-and-spinner rows. Both spinners
        // share one column with a minimum width of 59.
        javax.swing.GroupLayout jPanTimerSettingsLayout = new javax.swing.GroupLayout(jPanTimerSettings);
        jPanTimerSettings.setLayout(jPanTimerSettingsLayout);
        jPanTimerSettingsLayout.setHorizontalGroup(
            jPanTimerSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanTimerSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanTimerSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanChkBxOptions, javax.swing.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                    .addGroup(jPanTimerSettingsLayout.createSequentialGroup()
                        .addGroup(jPanTimerSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLblDecFormat, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                            .addComponent(jLblMaxTimers, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanTimerSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinMaxTimers, javax.swing.GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
                            .addComponent(jSpinDecimalDigits, javax.swing.GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE))
                        .addGap(204, 204, 204)))
                .addContainerGap())
        );
        // The checkbox grid is fixed at 108 pixels high. The five rows share that height, so
        // taller checkbox text would be squeezed rather than grow the panel.
        jPanTimerSettingsLayout.setVerticalGroup(
            jPanTimerSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanTimerSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanChkBxOptions, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(7, 7, 7)
                .addGroup(jPanTimerSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLblDecFormat, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinDecimalDigits, javax.swing.GroupLayout.PREFERRED_SIZE, 23, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanTimerSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLblMaxTimers, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinMaxTimers, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(82, 82, 82))
        );

        // The constraint must equal "jPanTimerSettings", the second list entry's value.
        jPanSettings.add(jPanTimerSettings, "jPanTimerSettings");

        jPanDataSettings.setName("jPanDataSettings"); // NOI18N

        jLblUserName.setText(bundle.getString("[USER_NAME_PROPERTY]")); // NOI18N
        jLblUserName.setName("jLblUserName"); // NOI18N

        // The GroupLayout entry below gives this field an explicit preferred width of 130, which
        // takes the place of the width from the column count.
        jTxtUserName.setColumns(10);
        jTxtUserName.setName("jTxtUserName"); // NOI18N

        jLblFilePath.setText(bundle.getString("[EXPORT_URL_LABEL]")); // NOI18N
        jLblFilePath.setName("jLblFilePath"); // NOI18N

        jTxtFilePath.setColumns(10);
        jTxtFilePath.setName("jTxtFilePath"); // NOI18N

        // The "..." caption is literal and not read from the bundle, unlike the other captions.
        jBtnBrowsePath.setText("...");
        // Action command "2" lets the shared controller tell Browse apart from Save.
        jBtnBrowsePath.setActionCommand("2");
        jBtnBrowsePath.setName("jBtnBrowsePath"); // NOI18N

        jChkAskUrl.setText(bundle.getString("[CHECK_EXPORT_URL_ALWAYS]")); // NOI18N
        jChkAskUrl.setToolTipText(bundle.getString("[CHK_EXPORT_URL_TOOLTIP]")); // NOI18N
        jChkAskUrl.setName("jChkAskUrl"); // NOI18N

        // Labels sit above their fields. The path field and Browse button share one baseline row,
        // 271 and 31 pixels wide.
        javax.swing.GroupLayout jPanDataSettingsLayout = new javax.swing.GroupLayout(jPanDataSettings);
        jPanDataSettings.setLayout(jPanDataSettingsLayout);
        jPanDataSettingsLayout.setHorizontalGroup(
            jPanDataSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanDataSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanDataSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jTxtUserName, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanDataSettingsLayout.createSequentialGroup()
                        .addComponent(jTxtFilePath, javax.swing.GroupLayout.PREFERRED_SIZE, 271, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBtnBrowsePath, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jChkAskUrl)
                    .addGroup(jPanDataSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLblFilePath, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLblUserName, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)))
                .addContainerGap(96, Short.MAX_VALUE))
        );
        jPanDataSettingsLayout.setVerticalGroup(
            jPanDataSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanDataSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLblUserName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTxtUserName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLblFilePath)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanDataSettingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTxtFilePath, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBtnBrowsePath))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jChkAskUrl)
                .addGap(115, 115, 115))
        );

        // The constraint must equal "jPanDataSettings", the third list entry's value.
        jPanSettings.add(jPanDataSettings, "jPanDataSettings");

        // The content pane places the description label on top and the list and card panel side by
        // side, 190 and 420 pixels wide. Save and Cancel sit at the trailing edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jBtnSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBtnCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 190, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanSettings, javax.swing.GroupLayout.PREFERRED_SIZE, 420, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLblDescription, 0, 0, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The list and card panel sit in one non-resizable parallel group, so the scroll pane
        // matches the card panel's height of at least 235.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLblDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 66, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane1)
                    .addComponent(jPanSettings, javax.swing.GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jBtnSave)
                    .addComponent(jBtnCancel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to its preferred layout. Because resizing was turned off above, this is
        // the size the user sees.
        pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Discards the dialog without writing anything. Edits made in the controls are dropped, since only
 * the controller's Save path can persist them.
 */
private void jBtnCancelActionPerformed(java.awt.event.ActionEvent evt){//GEN-FIRST:event_jBtnCancelActionPerformed
    // Disposing releases the dialog's native resources; a new JDlgConfig must be built to show the
    // settings again.
    this.dispose();
}//GEN-LAST:event_jBtnCancelActionPerformed
    
    /**
     * Adds the fixed choices to the three combo boxes, then copies each stored preference found in
     * ConfigLoader into its control. Keys absent from the configuration leave the control at its
     * layout default. Calling this twice without clearing the combo boxes would list every choice
     * twice, which is why the recovery path below clears them first.
     */
    private void setCurrentSettings()
    {
        // ConfigLoader is a shared singleton, so the values read here are whatever it currently
        // holds, not a private copy.
        ConfigLoader cfgldr = ConfigLoader.getInstance();
     
        /**Set all available options that will appear on the different combo boxes*/
        jCboLAF.addItem(new KeyValue(ResourceBundle.getBundle("net/velnodor/view/resources/Language").getString("GUI_LAF_OS"), "GUI_LAF_OS"));
        // These addItem calls sit outside the try block, so a missing bundle key here propagates
        // out of the constructor instead of reaching the recovery catch.
        jCboLAF.addItem(new KeyValue(ResourceBundle.getBundle("net/velnodor/view/resources/Language").getString("GUI_LAF_METAL"), "GUI_LAF_METAL"));
        
        // The value of each KeyValue is the locale code itself and doubles as the bundle key for
        // its label. A stored language is shown by looking up that same key.
        jCboLang.addItem(new KeyValue(ResourceBundle.getBundle("net/velnodor/view/resources/Language").getString("en_US"), "en_US"));
        jCboLang.addItem(new KeyValue(ResourceBundle.getBundle("net/velnodor/view/resources/Language").getString("es_MX"), "es_MX"));
        jCboLang.addItem(new KeyValue(ResourceBundle.getBundle("net/velnodor/view/resources/Language").getString("ja_JP"), "ja_JP"));
        
        // Tab positions use the literal keys "UP" and "DOWN" as both bundle key and stored value.
        jCboTabs.addItem(new KeyValue(ResourceBundle.getBundle("net/velnodor/view/resources/Language").getString("UP"), "UP"));
        jCboTabs.addItem(new KeyValue(ResourceBundle.getBundle("net/velnodor/view/resources/Language").getString("DOWN"), "DOWN"));
        
        // Boolean.parseBoolean returns true only for "true" in any letter case, so any other
        // stored text clears the checkbox. Integer.parseInt on a non-numeric value, for example
        // "abc" for MAX_TIMERS, throws NumberFormatException. The generic catch then skips every
        // later setting, such as decimal digits, user name, path and the ask options.
        try
        {
            /**Set the user preferences for each option*/
            //Application Language
            if(cfgldr.containsKey(ConfigLoader.LANGUAGE))
            {
                // getParam returns an object whose text is used as a bundle key on the next line.
                // A stored value that is not a key, say "fr_FR", makes getString throw
                // MissingResourceException and triggers file restoration.
                String selectedLanguage = cfgldr.getParam(ConfigLoader.LANGUAGE).toString();
                // The model gets a new KeyValue instance, not one of the items added above. With
                // the default combo box model this instance becomes the selected object; whether
                // it matches a listed entry depends on KeyValue's equality.
                jCboLang.getModel().setSelectedItem(new KeyValue(ResourceBundle.getBundle("net/velnodor/view/resources/Language").getString(selectedLanguage), selectedLanguage));
            }
            
            //LAF - Look and Feel
            if(cfgldr.containsKey(ConfigLoader.APP_LOOK_AND_FEEL))
            {
                // Same lookup as the language. An unknown look-and-feel key also leads to the
                // MissingResourceException recovery below.
                String selectedLAF = cfgldr.getParam(ConfigLoader.APP_LOOK_AND_FEEL).toString();
                // As with the language, the selected item is a freshly built KeyValue rather than
                // one of the two entries added above.
                jCboLAF.getModel().setSelectedItem(new KeyValue(ResourceBundle.getBundle("net/velnodor/view/resources/Language").getString(selectedLAF), selectedLAF));
            }
            
            //Tabs alignment position
            if(cfgldr.containsKey(ConfigLoader.TABS_POSITION))
            {
                // An unrecognized tab position text likewise fails the bundle lookup and sends
                // control to the recovery catch.
                String selectedTabPosition = cfgldr.getParam(ConfigLoader.TABS_POSITION).toString();
                // The last of the three combo selections. The checkbox, spinner and text settings
                // that follow use parsed values and need no bundle lookup.
                jCboTabs.getModel().setSelectedItem(new KeyValue(ResourceBundle.getBundle("net/velnodor/view/resources/Language").getString(selectedTabPosition), selectedTabPosition));
            }
            
            //Allow time adjustment
            if(cfgldr.containsKey(ConfigLoader.ALLOW_TIME_ADJUST))
                jChkAllowTimeAdjust.setSelected(Boolean.parseBoolean(cfgldr.getParam(ConfigLoader.ALLOW_TIME_ADJUST).toString()));
            
            //Allow users to add timers
            if(cfgldr.containsKey(ConfigLoader.ALLOW_ADD_TIMERS))
                jChkAllowTimers.setSelected(Boolean.parseBoolean(cfgldr.getParam(ConfigLoader.ALLOW_ADD_TIMERS).toString()));
            
            //Allow multiple timers at the same time
            if(cfgldr.containsKey(ConfigLoader.ALLOW_SIMULTANEOUS_TIMING))
                jChkAllowMultiTiming.setSelected(Boolean.parseBoolean(cfgldr.getParam(ConfigLoader.ALLOW_SIMULTANEOUS_TIMING).toString()));
            
            //Save last loaded timers
            if(cfgldr.containsKey(ConfigLoader.ALLOW_RESTORE_DATA))
                jChkSaveRestore.setSelected(Boolean.parseBoolean(cfgldr.getParam(ConfigLoader.ALLOW_RESTORE_DATA).toString()));
            
            //Save timers previously stopped
            if(cfgldr.containsKey(ConfigLoader.SAVE_STOPPED_TIMERS))
                jChkSavStpdTmrs.setSelected(Boolean.parseBoolean(cfgldr.getParam(ConfigLoader.SAVE_STOPPED_TIMERS).toString()));
            
            //Max allowed timers
            if(cfgldr.containsKey(ConfigLoader.MAX_TIMERS))
                jSpinMaxTimers.setValue(Integer.parseInt(cfgldr.getParam(ConfigLoader.MAX_TIMERS).toString()));
            
            //Timer decimal digits
            if(cfgldr.containsKey(ConfigLoader.DECIMAL_DIGITS))
                jSpinDecimalDigits.setValue(Integer.parseInt(cfgldr.getParam(ConfigLoader.DECIMAL_DIGITS).toString()));
            
            //User name used in the export process
            if(cfgldr.containsKey(ConfigLoader.USER_NAME))
                jTxtUserName.setText(cfgldr.getParam(ConfigLoader.USER_NAME));
            
            //File path
            if(cfgldr.containsKey(ConfigLoader.URL_EXPORT_PATH) && !cfgldr.getParam(ConfigLoader.URL_EXPORT_PATH).equals("null"))
                jTxtFilePath.setText(cfgldr.getParam(ConfigLoader.URL_EXPORT_PATH));
            
            //Ignore automatic path entry
            if(cfgldr.containsKey(ConfigLoader.ALWAYS_ASK_FILE_PATH))
                jChkAskUrl.setSelected(Boolean.parseBoolean(cfgldr.getParam(ConfigLoader.ALWAYS_ASK_FILE_PATH).toString()));
            
            /**Ask to user given options**/
            //Ask when app will be closed
            if(cfgldr.containsKey(ConfigLoader.ALWAYS_ASK_ON_EXIT))
                jChkAskOnExit.setSelected(Boolean.parseBoolean(cfgldr.getParam(ConfigLoader.ALWAYS_ASK_ON_EXIT).toString()));
            
            //Ask when single timer will be stopped
            if(cfgldr.containsKey(ConfigLoader.ASK_ON_TIMER_STOP))
                jChkAskOnStop.setSelected(Boolean.parseBoolean(cfgldr.getParam(ConfigLoader.ASK_ON_TIMER_STOP).toString()));
            
            //Ask on clear all tabs
            if(cfgldr.containsKey(ConfigLoader.ALWAYS_ASK_CLEAR_ALL_TABS))
                jChkAskOnClearAll.setSelected(Boolean.parseBoolean(cfgldr.getParam(ConfigLoader.ALWAYS_ASK_CLEAR_ALL_TABS).toString()));
            
            //Ask on deleted tab
            if(cfgldr.containsKey(ConfigLoader.ALWAYS_ASK_ON_DELETE_TAB))
                jChkAskOnCloseTab.setSelected(Boolean.parseBoolean(cfgldr.getParam(ConfigLoader.ALWAYS_ASK_ON_DELETE_TAB).toString()));
            
        }
        catch(MissingResourceException mre)
        {
            // Reached when a stored combo value has no bundle entry. The combo boxes are emptied
            // first because the recursive call below re-adds every choice; without this the
            // language box would grow from 3 entries to 6.
            System.out.println("Restoring configurations file due to corruption");
            jCboLAF.removeAllItems();
            jCboLang.removeAllItems();
            jCboTabs.removeAllItems();
            // Rebuilds the configuration file, after which the recursive call reads the restored
            // values from the start.
            ConfigLoader.restoreCorruptedFile();
            // Re-runs the whole method, so controls set before the failure are applied again from
            // the restored configuration.
            setCurrentSettings();
        }
        catch(Exception e)
        {
            // Any other failure only prints the message. Controls set before the failure keep
            // their loaded values and the rest keep their defaults.
            System.out.println(e.getMessage());
        }
    }
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jBtnBrowsePath;
    private javax.swing.JButton jBtnCancel;
    /**
     * No handler is attached here; its clicks go only to the controller registered in the
     * constructor.
     */
    private javax.swing.JButton jBtnSave;
    private javax.swing.JComboBox jCboLAF;
    private javax.swing.JComboBox jCboLang;
    private javax.swing.JComboBox jCboTabs;
    private javax.swing.JCheckBox jChkAllowMultiTiming;
    private javax.swing.JCheckBox jChkAllowTimeAdjust;
    private javax.swing.JCheckBox jChkAllowTimers;
    private javax.swing.JCheckBox jChkAskOnClearAll;
    private javax.swing.JCheckBox jChkAskOnCloseTab;
    private javax.swing.JCheckBox jChkAskOnExit;
    private javax.swing.JCheckBox jChkAskOnStop;
    private javax.swing.JCheckBox jChkAskUrl;
    private javax.swing.JCheckBox jChkSavStpdTmrs;
    private javax.swing.JCheckBox jChkSaveRestore;
    private javax.swing.JLabel jLblDecFormat;
    private javax.swing.JLabel jLblDescription;
    private javax.swing.JLabel jLblFilePath;
    private javax.swing.JLabel jLblGUI;
    private javax.swing.JLabel jLblLanguage;
    private javax.swing.JLabel jLblMaxTimers;
    private javax.swing.JLabel jLblTabPosition;
    private javax.swing.JLabel jLblUserName;
    /**
     * The entries are KeyValue objects from setConfigurationList, and selection changes go to the
     * controller.
     */
    private javax.swing.JList jLstConfigSections;
    private javax.swing.JPanel jPanChkBxOptions;
    private javax.swing.JPanel jPanDataSettings;
    private javax.swing.JPanel jPanGUI;
    /**
     * Hosts the three settings panels through CardLayout under the names jPanGUI,
     * jPanTimerSettings and jPanDataSettings.
     */
    private javax.swing.JPanel jPanSettings;
    private javax.swing.JPanel jPanTimerSettings;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Spinner model range 1 to 5 with a default of 2.
     */
    private javax.swing.JSpinner jSpinDecimalDigits;
    /**
     * Spinner model with a minimum of 0 and no maximum.
     */
    private javax.swing.JSpinner jSpinMaxTimers;
    /**
     * Left empty when the stored export path is absent or is the text "null".
     */
    private javax.swing.JTextField jTxtFilePath;
    /**
     * Filled from the USER_NAME setting when that key is present.
     */
    private javax.swing.JTextField jTxtUserName;
    // End of variables declaration//GEN-END:variables
}
