package net.velnodor;

import javax.swing.SwingUtilities;

import net.velnodor.view.JDlgConfig;

/** Starts the settings dialog on its own. Closing the dialog ends the program. */
public class Main
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(() -> new JDlgConfig().setVisible(true));
    }
}
