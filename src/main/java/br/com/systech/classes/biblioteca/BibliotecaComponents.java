/*
 * Static helpers that give a JFrame a sortable table, the program's icon and an Esc key that
 * closes it.
 */
package br.com.systech.classes.biblioteca;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class BibliotecaComponents {

    /**
     * Lets the user sort the table by clicking a column header.
     */
    public static void shorterTable(TableModel model, JTable table) {
        // Sorting only reorders the view, so a row index taken from the table must go through
        // convertRowIndexToModel before it is used to read the model.
        table.setRowSorter(new TableRowSorter<>(model));
    }

    public static void setIcon(JFrame frame) {
        // The image is loaded from the classpath, so /icons/icone.png must be packaged with the
        // program.
        frame.setIconImage(new ImageIcon(BibliotecaComponents.class.getResource("/icons/icone.png")).getImage());
    }

    /**
     * Esc closes the frame, as its "Fechar (Esc)" button does.
     */
    public static void setEscComponent(JFrame frame) {
        // WHEN_IN_FOCUSED_WINDOW makes Esc work whichever component in the frame has focus; the
        // key "fechar" ties this binding to the action below.
        frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "fechar");
        frame.getRootPane().getActionMap().put("fechar", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // dispose does not fire windowClosing, so closing listeners on the frame are not
                // run.
                frame.dispose();
            }
        });
    }
}
