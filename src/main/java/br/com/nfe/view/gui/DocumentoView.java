package br.com.nfe.view.gui;

import br.com.systech.view.gui.Main;

import javax.swing.JFrame;

/**
 * The NF-e module's documents window. Faturar builds it only to hand it to NFeGUI, with the Main
 * it runs under.
 */
public class DocumentoView extends JFrame {

    /**
     * The Main this window was opened under.
     */
    private final Main main;

    public DocumentoView(Main main) {
        this.main = main;
    }
}
