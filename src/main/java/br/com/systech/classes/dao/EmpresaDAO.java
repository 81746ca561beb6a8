/*
 * Looks up a company by its code, given as text, such as the op.empresa.principal value that Main
 * reads. It opens and closes its own connection, and returns null after the error dialog as well
 * as for a missing row.
 */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Empresa;
import br.com.systech.classes.configuracao.ConexaoBanco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class EmpresaDAO {

    /**
     * Returns null when no company has this code, or after the error dialog.
     */
    public Empresa get(String codigo) {
        try (Connection conexao = ConexaoBanco.conexao();
                PreparedStatement statment = conexao.prepareStatement("SELECT CODIGO FROM EMPRESA WHERE CODIGO = ?")) {
            // A null code matches no row, since = NULL is never true in SQL, so get returns null.
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                Empresa empresa = new Empresa();
                empresa.setCodigo(rs.getInt("CODIGO"));
                return empresa;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }
}
