/*
 * Looks up a payment type by its code in TIPO_PAGAMENTO and returns a bean holding only that code.
 * A database error is shown to the user in a dialog instead of being thrown.
 */
package br.com.nfe.classes.dao;

import br.com.nfe.classes.beans.TipoPagamento;
import br.com.systech.classes.configuracao.ConexaoBanco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class TipoPagamentoDAO {

    /**
     * Returns null when no payment type has this code, or after the error dialog.
     */
    public TipoPagamento get(String codigo) {
        // Both resources close when the block ends, including on the early return, and closing the
        // statement also closes its ResultSet.
        try (Connection conexao = ConexaoBanco.conexao();
                PreparedStatement statment = conexao.prepareStatement("SELECT CODIGO FROM TIPO_PAGAMENTO WHERE CODIGO = ?")) {
            // The code is bound as a string parameter, while CODIGO is read back as an int.
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                TipoPagamento tipoPagamento = new TipoPagamento();
                tipoPagamento.setCodigo(rs.getInt("CODIGO"));
                return tipoPagamento;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }
}
