/*
 * Looks up a user by an ID given as text, on its own connection, and returns null both for an
 * unknown ID and after the error dialog. Main passes the op.usuario setting here, so a missing key
 * (null) or an unknown ID leaves the program without a user.
 */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Usuario;
import br.com.systech.classes.configuracao.ConexaoBanco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class UsuarioDAO {

    /**
     * Returns null when no user has this ID, or after the error dialog.
     */
    public Usuario get(String id) {
        try (Connection conexao = ConexaoBanco.conexao();
                PreparedStatement statment = conexao.prepareStatement("SELECT ID FROM USUARIO WHERE ID = ?")) {
            statment.setString(1, id);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                Usuario usuario = new Usuario();
                usuario.setId(rs.getInt("ID"));
                return usuario;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }
}
