/*
 * Two separate stock writes, each on its own connection and statement. A caller that changes the
 * balance and then records the movement gets no shared transaction: if the second write fails, the
 * first stays. Both return true once the update has run and false after the error dialog.
 */
package br.com.systech.classes.dao;

import br.com.systech.classes.configuracao.ConexaoBanco;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * The stock balance of each product in each company (PRODUTO_ESTOQUE) and the record of its
 * movements (MOVIMENTACAO_ESTOQUE).
 */
public class ProdutoEstoqueDAO {

    /**
     * Adds the quantity to the balance for "+" and takes it away for "-". A product with no
     * balance in that company starts from zero.
     */
    public boolean alterarSaldoProdutoEstoque(int empresa, int produto, BigDecimal quantidade, String operacao) {
        // When a row for this company and product already exists, the duplicate key turns the
        // insert into an update that adds VALUES(SALDO), the signed quantity bound below. A
        // balance of 100 with "-" and 2 becomes 98, while a missing row with "-" and 2 is inserted
        // as -2.
        String sql = "INSERT INTO PRODUTO_ESTOQUE (CODIGO_EMPRESA, CODIGO_PRODUTO, SALDO) VALUES (?, ?, ?) "
                   + "ON DUPLICATE KEY UPDATE SALDO = SALDO + VALUES(SALDO);";
        try (Connection conexao = ConexaoBanco.conexao();
                PreparedStatement statment = conexao.prepareStatement(sql)) {
            statment.setInt(1, empresa);
            statment.setInt(2, produto);
            // Only the exact text "-" subtracts; "+", any other text and null all add. Putting the
            // constant first keeps a null operacao from throwing.
            statment.setBigDecimal(3, "-".equals(operacao) ? quantidade.negate() : quantidade);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1) ao Alterar o saldo:\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    public boolean inserirRegistroMovimentacaoEstoque(int produto, BigDecimal quantidade, String descricao) {
        String sql = "INSERT INTO MOVIMENTACAO_ESTOQUE (CODIGO_PRODUTO, QUANTIDADE, DESCRICAO, DATA) VALUES (?, ?, ?, NOW());";
        try (Connection conexao = ConexaoBanco.conexao();
                PreparedStatement statment = conexao.prepareStatement(sql)) {
            statment.setInt(1, produto);
            // Stored as given: this method applies no sign, so the caller chooses whether an exit
            // is recorded as negative.
            statment.setBigDecimal(2, quantidade);
            statment.setString(3, descricao);
            statment.executeUpdate();
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1) ao Inserir:\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}
