package br.com.systech.classes.error;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Builds the error window that the DAOs show: the message, then the exception that caused it.
 */
public class ErrorController {

    public static JDialog getViewError(Exception ex, String mensagem) {
        // The dialog is returned unshown and modal. The caller shows it.
        return new JOptionPane(mensagem + "\n" + ex, JOptionPane.ERROR_MESSAGE).createDialog("Erro");
    }
}
