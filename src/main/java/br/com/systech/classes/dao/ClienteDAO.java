/*
 * Looks up one client or one transporter by code. Each call opens its own connection through
 * ConexaoBanco, and try-with-resources closes the statement and the connection on every exit. A
 * failure shows a modal error dialog, which blocks until it is closed, and then yields null.
 * Callers therefore cannot tell a failed lookup from a missing row.
 */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Cliente;
import br.com.systech.classes.beans.Transportador;
import br.com.systech.classes.configuracao.ConexaoBanco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ClienteDAO {

    /**
     * Returns null when no client has this code, or after the error dialog.
     */
    public Cliente getClientePorID(int codigo) {
        try (Connection conexao = ConexaoBanco.conexao();
                PreparedStatement statment = conexao.prepareStatement("SELECT CODIGO, NOME FROM CLIENTE WHERE CODIGO = ?")) {
            statment.setInt(1, codigo);
            // The result set is not in the try list; it is closed when its statement closes.
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                Cliente cliente = new Cliente();
                cliente.setCodigo(rs.getInt("CODIGO"));
                cliente.setNome(rs.getString("NOME"));
                return cliente;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }

    /**
     * Returns null when no transporter has this code, as for the 0 that a document without
     * transporter reads back, or after the error dialog.
     */
    public Transportador getTransportadorPorID(int codigo) {
        try (Connection conexao = ConexaoBanco.conexao();
                PreparedStatement statment = conexao.prepareStatement("SELECT CODIGO FROM TRANSPORTADOR WHERE CODIGO = ?")) {
            statment.setInt(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                Transportador transportador = new Transportador();
                transportador.setCodigo(rs.getInt("CODIGO"));
                return transportador;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }
}
