/*
 * Loads its own copy of the settings, separate from the one ConexaoBanco keeps. It then looks up
 * the user and the company on the main thread, before any window exists. The window is built on
 * the event thread and receives this Main, reaching the user, the company and the settings only
 * through the getters.
 */
package br.com.systech.view.gui;

import br.com.op.view.OrcamentoPedidoView;
import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.beans.Usuario;
import br.com.systech.classes.dao.EmpresaDAO;
import br.com.systech.classes.dao.UsuarioDAO;

import java.awt.EventQueue;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The program's start: reads config.properties from the working directory, the user and the
 * principal company named there, and opens the "Orçamentos e Pedidos" window.
 */
public class Main {

    private Usuario usuario;
    private Empresa empresaPrincipal;
    private Properties properties;

    public static void main(String[] args) throws IOException {
        Main main = new Main();
        main.properties = new Properties();
        // Without config.properties the FileInputStream throws, and main ends with that
        // IOException before any lookup.
        try (FileInputStream arquivo = new FileInputStream("config.properties")) {
            main.properties.load(arquivo);
        }
        main.usuario = new UsuarioDAO().get(main.properties.getProperty("op.usuario"));
        main.empresaPrincipal = new EmpresaDAO().get(main.properties.getProperty("op.empresa.principal"));
        EventQueue.invokeLater(() -> new OrcamentoPedidoView(main).setVisible(true));
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public Empresa getEmpresaPrincipal() {
        return empresaPrincipal;
    }

    public Properties getProperties() {
        return properties;
    }
}
