package br.com.systech.classes.dao;

import br.com.systech.classes.beans.Produto;
import br.com.systech.classes.configuracao.ConexaoBanco;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

public class ProdutoDAO {

    // The stock DAO this one was built with; the product lookup itself does not need it.
    private final ProdutoEstoqueDAO produtoEstoqueDAO;

    public ProdutoDAO(ProdutoEstoqueDAO produtoEstoqueDAO) {
        this.produtoEstoqueDAO = produtoEstoqueDAO;
    }

    /**
     * Returns null when no product has this code, or after the error dialog.
     */
    public Produto get(String codigo) {
        try (Connection conexao = ConexaoBanco.conexao();
                PreparedStatement statment = conexao.prepareStatement("SELECT * FROM PRODUTO WHERE CODIGO = ?")) {
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            if (rs.next()) {
                Produto produto = new Produto();
                produto.setCodigo(rs.getInt("CODIGO"));
                produto.setDescricao(rs.getString("DESCRICAO"));
                // getBigDecimal keeps the stored scale and gives null for NULL.
                produto.setValor_custo(rs.getBigDecimal("VALOR_CUSTO"));
                produto.setValor_venda(rs.getBigDecimal("VALOR_VENDA"));
                return produto;
            }
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
        }
        return null;
    }
}
