/*
 * Stores and reads ORCAMENTO_PEDIDO_ITEM rows over JDBC: insert, update, delete by item key or by
 * parent, and fetch one row, all rows or rows filtered by item key or by parent. Each method gets
 * a fresh connection from ConexaoBanco.conexao(), keeps it and its PreparedStatement in the
 * instance fields, and closes both in its finally block. Errors are not thrown to the caller: they
 * show a Swing dialog or an ErrorController view, and the method then returns false, null or
 * whatever list it has built so far. Read methods rebuild the linked parent, company and product
 * objects through OrcamentoPedidoDAO, EmpresaDAO and ProdutoDAO lookups for every row.
 */
package br.com.op.infra.dao;

import br.com.op.infra.beans.OrcamentoPedidoItem;
import br.com.systech.classes.beans.enuns.Mensagem;
import br.com.systech.classes.biblioteca.BibliotecaDatas;
import br.com.systech.classes.configuracao.ConexaoBanco;
import br.com.systech.classes.dao.EmpresaDAO;
import br.com.systech.classes.dao.ProdutoDAO;
import br.com.systech.classes.dao.ProdutoEstoqueDAO;
import br.com.systech.classes.error.ErrorController;
import br.com.systech.classes.interfaces.DAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements the shared DAO contract for OrcamentoPedidoItem; inserir, alterar and get are the
 * interface methods, and the list and bulk-delete methods are extra. Calls on one instance must
 * not overlap, because each call overwrites the connection and statement fields that another call
 * is still using and will close.
 */
public class OrcamentoPedidoItemDAO implements DAO<OrcamentoPedidoItem>{

    /**
     * Replaced at the start of every method and closed in its finally block, but never reset to
     * null, so between calls it holds an already closed connection.
     */
    private Connection conexao;
    /**
     * Shares the lifecycle of conexao: each method prepares into it and its finally block closes
     * it.
     */
    private PreparedStatement statment;
    static Logger logger = LogManager.getLogger(OrcamentoPedidoItemDAO.class);

    @Override
    public boolean inserir(OrcamentoPedidoItem orcamentopedidoitem){
        try {
            conexao = ConexaoBanco.conexao();

            // The column list omits CODIGO, so the item's own codigo is ignored on insert.
            // Placeholder positions 1 to 12 must stay in the same order as the setter indexes
            // below.
            String sql = "INSERT INTO ORCAMENTO_PEDIDO_ITEM (CODIGO_ORCAMENTO_PEDIDO, CODIGO_EMPRESA, CODIGO_PRODUTO, ITEM, QUANTIDADE, VLR_CUSTO, VLR_UNITARIO, VLR_PRODUTO, VLR_DESCONTO, VLR_TOTAL, STATUS, DATA) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

            statment = conexao.prepareStatement(sql);

            // The parent, company and product objects must be non-null. A null one throws
            // NullPointerException, which the catch below does not handle, so it reaches the
            // caller after finally has closed the connection.
            statment.setInt(1, orcamentopedidoitem.getCodigo_orcamento_pedido().getCodigo());
            statment.setInt(2, orcamentopedidoitem.getCodigo_empresa().getCodigo());
            statment.setInt(3, orcamentopedidoitem.getCodigo_produto().getCodigo());
            statment.setInt(4, orcamentopedidoitem.getItem());
            statment.setBigDecimal(5, orcamentopedidoitem.getQuantidade());
            statment.setBigDecimal(6, orcamentopedidoitem.getVlr_custo());
            statment.setBigDecimal(7, orcamentopedidoitem.getVlr_unitario());
            statment.setBigDecimal(8, orcamentopedidoitem.getVlr_produto());
            statment.setBigDecimal(9, orcamentopedidoitem.getVlr_desconto());
            statment.setBigDecimal(10, orcamentopedidoitem.getVlr_total());
            // The boolean is stored as "S" or "N". The read methods map it back with equals("S"),
            // so any other stored value reads as false.
            statment.setString(11, orcamentopedidoitem.isStatus() ? "S" : "N");
            // Written as 19-character text. The read methods cut DATA back to its first 19
            // characters and parse it with this same pattern, so both sides must keep the pattern
            // in step.
            statment.setString(12, BibliotecaDatas.format(orcamentopedidoitem.getData(), "yyyy-MM-dd HH:mm:ss"));

            statment.executeUpdate();

            // Reaches here whenever executeUpdate returns; the affected-row count is not checked.
            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // The dialog has a null parent, so it is centred on screen and blocks until dismissed;
            // the caller only sees false.
            JOptionPane.showMessageDialog(null, "Erro (1) ao Inserir:\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
            return false;
        } finally {
            // Runs on success and on failure, so the connection is released even after a SQL
            // error.
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Erro (2) ao Inserir:\n" + ex);
            }
        }
    }

    @Override
    public boolean alterar(OrcamentoPedidoItem orcamentopedidoitem){

        try {
            conexao = ConexaoBanco.conexao();

            // Rewrites every column, including the parent, company and item number, so the caller
            // must pass a fully loaded object; any field left null is written as null or fails in
            // the setters below.
            String sql = "UPDATE ORCAMENTO_PEDIDO_ITEM SET CODIGO_ORCAMENTO_PEDIDO = ?, CODIGO_EMPRESA = ?, CODIGO_PRODUTO = ?, ITEM = ?, QUANTIDADE = ?, VLR_CUSTO = ?, VLR_UNITARIO = ?, VLR_PRODUTO = ?, VLR_DESCONTO = ?, VLR_TOTAL = ?, STATUS = ?, DATA = ? WHERE (CODIGO = ?);";

            statment = conexao.prepareStatement(sql);

            statment.setInt(1, orcamentopedidoitem.getCodigo_orcamento_pedido().getCodigo());
            statment.setInt(2, orcamentopedidoitem.getCodigo_empresa().getCodigo());
            statment.setInt(3, orcamentopedidoitem.getCodigo_produto().getCodigo());
            statment.setInt(4, orcamentopedidoitem.getItem());
            statment.setBigDecimal(5, orcamentopedidoitem.getQuantidade());
            statment.setBigDecimal(6, orcamentopedidoitem.getVlr_custo());
            statment.setBigDecimal(7, orcamentopedidoitem.getVlr_unitario());
            statment.setBigDecimal(8, orcamentopedidoitem.getVlr_produto());
            statment.setBigDecimal(9, orcamentopedidoitem.getVlr_desconto());
            statment.setBigDecimal(10, orcamentopedidoitem.getVlr_total());
            statment.setString(11, orcamentopedidoitem.isStatus() ? "S" : "N");
            statment.setString(12, BibliotecaDatas.format(orcamentopedidoitem.getData(), "yyyy-MM-dd HH:mm:ss"));
            // The key is bound last to match the WHERE placeholder. If no row has this key, zero
            // rows change and the method still returns true.
            statment.setInt(13, orcamentopedidoitem.getCodigo());

            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1) ao Inserir:\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Erro (2) ao Inserir:\n" + ex);
            }
        }
    }

    /**
     * Deletes one item by its key, passed as text and bound with setString, so the database
     * converts it when comparing with CODIGO.
     */
    public boolean excluir(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM ORCAMENTO_PEDIDO_ITEM WHERE codigo = ?;";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // Every SQL failure, not just a foreign-key conflict, is reported with the "already
            // linked" message before returning false.
            ErrorController.getViewError(ex, "O registro já esta vinculado!").setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, "Erro na conexao").setVisible(true);
            }
        }

    }

    @Override
    public OrcamentoPedidoItem get(String codigo) {

        try {
            // Built before the query but returned only when a row is found.
            OrcamentoPedidoItem orcamentopedidoitem = new OrcamentoPedidoItem();
            conexao = ConexaoBanco.conexao();

            String sql = "SELECT * FROM ORCAMENTO_PEDIDO_ITEM WHERE CODIGO = ?";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            // Only the first matching row is read; any further rows are ignored.
            if (rs.next()) {
                EmpresaDAO empresaDAO = new EmpresaDAO();
                OrcamentoPedidoDAO orcamentoPedidoDAO = new OrcamentoPedidoDAO();
                ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
                orcamentopedidoitem.setCodigo(rs.getInt("CODIGO"));
                // Each linked object comes from a separate get call on another DAO, made while
                // this query's result set is still open.
                orcamentopedidoitem.setCodigo_orcamento_pedido(orcamentoPedidoDAO.get(rs.getString("CODIGO_ORCAMENTO_PEDIDO")));
                orcamentopedidoitem.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                orcamentopedidoitem.setCodigo_produto(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
                orcamentopedidoitem.setItem(rs.getInt("ITEM"));
                orcamentopedidoitem.setQuantidade(rs.getBigDecimal("QUANTIDADE"));
                orcamentopedidoitem.setVlr_custo(rs.getBigDecimal("VLR_CUSTO"));
                orcamentopedidoitem.setVlr_unitario(rs.getBigDecimal("VLR_UNITARIO"));
                orcamentopedidoitem.setVlr_produto(rs.getBigDecimal("VLR_PRODUTO"));
                orcamentopedidoitem.setVlr_desconto(rs.getBigDecimal("VLR_DESCONTO"));
                orcamentopedidoitem.setVlr_total(rs.getBigDecimal("VLR_TOTAL"));
                // STATUS must be non-null: a null value throws NullPointerException, which the
                // catch does not handle.
                orcamentopedidoitem.setStatus(rs.getString("STATUS").equals("S"));
                // Keeps only the first 19 characters, which is exactly the length of yyyy-MM-dd
                // HH:mm:ss, so any fractional-second or other suffix the driver appends is
                // dropped. A stored text shorter than 19 characters throws
                // StringIndexOutOfBoundsException.
                orcamentopedidoitem.setData(rs.getString("DATA") != null ? BibliotecaDatas.parse(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                return orcamentopedidoitem;
            }
            // Null here means no row matched. The null after the catch means a failure, and the
            // caller cannot tell the two apart.
            return null;

        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):" + "\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);

        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Erro (2):" + "\n" + ex);
            }
        }
        // Reached only after an exception has been shown in a dialog.
        return null;
    }

    public List<OrcamentoPedidoItem> listar() {
        // Created before the try, so the caller always gets a non-null list. After an error it
        // keeps the rows added before the failure.
        List<OrcamentoPedidoItem> lista = new ArrayList<>();

        try {

            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM ORCAMENTO_PEDIDO_ITEM";

            statment = conexao.prepareStatement(sql);
            ResultSet rs = statment.executeQuery();
            // The helper DAOs are created once and reused for every row. Each row still makes
            // three lookups, so 10 rows lead to 30 further get calls.
            EmpresaDAO empresaDAO = new EmpresaDAO();
            OrcamentoPedidoDAO orcamentoPedidoDAO = new OrcamentoPedidoDAO();
            ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
            while (rs.next()) {
                OrcamentoPedidoItem orcamentopedidoitem = new OrcamentoPedidoItem();
                orcamentopedidoitem.setCodigo(rs.getInt("CODIGO"));
                orcamentopedidoitem.setCodigo_orcamento_pedido(orcamentoPedidoDAO.get(rs.getString("CODIGO_ORCAMENTO_PEDIDO")));
                orcamentopedidoitem.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                orcamentopedidoitem.setCodigo_produto(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
                orcamentopedidoitem.setItem(rs.getInt("ITEM"));
                orcamentopedidoitem.setQuantidade(rs.getBigDecimal("QUANTIDADE"));
                orcamentopedidoitem.setVlr_custo(rs.getBigDecimal("VLR_CUSTO"));
                orcamentopedidoitem.setVlr_unitario(rs.getBigDecimal("VLR_UNITARIO"));
                orcamentopedidoitem.setVlr_produto(rs.getBigDecimal("VLR_PRODUTO"));
                orcamentopedidoitem.setVlr_desconto(rs.getBigDecimal("VLR_DESCONTO"));
                orcamentopedidoitem.setVlr_total(rs.getBigDecimal("VLR_TOTAL"));
                orcamentopedidoitem.setStatus(rs.getString("STATUS").equals("S"));
                orcamentopedidoitem.setData(rs.getString("DATA") != null ? BibliotecaDatas.parse(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                lista.add(orcamentopedidoitem);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):" + "\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);

        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Erro (2):" + "\n" + ex);
            }
        }
        return lista;
    }

    /**
     * Filters on the item key CODIGO, the same condition as get, but returns every match as a
     * list; an unknown key gives an empty list.
     */
    public List<OrcamentoPedidoItem> listarFiltro(String codigo) {
        List<OrcamentoPedidoItem> lista = new ArrayList<>();

        try {

            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM ORCAMENTO_PEDIDO_ITEM WHERE CODIGO = ?";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            EmpresaDAO empresaDAO = new EmpresaDAO();
            OrcamentoPedidoDAO orcamentoPedidoDAO = new OrcamentoPedidoDAO();
            ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
            while (rs.next()) {
                OrcamentoPedidoItem orcamentopedidoitem = new OrcamentoPedidoItem();
                orcamentopedidoitem.setCodigo(rs.getInt("CODIGO"));
                orcamentopedidoitem.setCodigo_orcamento_pedido(orcamentoPedidoDAO.get(rs.getString("CODIGO_ORCAMENTO_PEDIDO")));
                orcamentopedidoitem.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                orcamentopedidoitem.setCodigo_produto(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
                orcamentopedidoitem.setItem(rs.getInt("ITEM"));
                orcamentopedidoitem.setQuantidade(rs.getBigDecimal("QUANTIDADE"));
                orcamentopedidoitem.setVlr_custo(rs.getBigDecimal("VLR_CUSTO"));
                orcamentopedidoitem.setVlr_unitario(rs.getBigDecimal("VLR_UNITARIO"));
                orcamentopedidoitem.setVlr_produto(rs.getBigDecimal("VLR_PRODUTO"));
                orcamentopedidoitem.setVlr_desconto(rs.getBigDecimal("VLR_DESCONTO"));
                orcamentopedidoitem.setVlr_total(rs.getBigDecimal("VLR_TOTAL"));
                orcamentopedidoitem.setStatus(rs.getString("STATUS").equals("S"));
                orcamentopedidoitem.setData(rs.getString("DATA") != null ? BibliotecaDatas.parse(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                lista.add(orcamentopedidoitem);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            JOptionPane.showMessageDialog(null, "Erro (1):" + "\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);

        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Erro (2):" + "\n" + ex);
            }
        }
        return lista;
    }

    /**
     * Deletes all items belonging to one parent record in a single statement. If the parent has no
     * items, nothing is deleted and the method still returns true.
     */
    public boolean excluirItensPorOrcamentoPedido(String codigo) {
        try {
            conexao = ConexaoBanco.conexao();

            String sql = "DELETE FROM ORCAMENTO_PEDIDO_ITEM WHERE (CODIGO_ORCAMENTO_PEDIDO = ?);";

            statment = conexao.prepareStatement(sql);

            statment.setString(1, codigo);

            statment.executeUpdate();

            return true;
        } catch (ClassNotFoundException | SQLException ex) {
            // Uses the shared Mensagem texts, unlike excluir, which uses literal messages.
            ErrorController.getViewError(ex, Mensagem.ERRO_EXCLUIR.toString()).setVisible(true);
            return false;
        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                ErrorController.getViewError(ex, Mensagem.ERRO_CONEXAO.toString()).setVisible(true);
            }
        }
    }

    /**
     * Lists the items of one parent. Each row calls orcamentoPedidoDAO.get again, so a parent with
     * 5 items is looked up 5 times and each item holds its own parent object.
     */
    public List<OrcamentoPedidoItem> listarPorOrcamentoPedido(String codigo) {
        List<OrcamentoPedidoItem> lista = new ArrayList<>();

        try {

            conexao = ConexaoBanco.conexao();
            String sql = "SELECT * FROM ORCAMENTO_PEDIDO_ITEM WHERE CODIGO_ORCAMENTO_PEDIDO = ?";

            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            EmpresaDAO empresaDAO = new EmpresaDAO();
            OrcamentoPedidoDAO orcamentoPedidoDAO = new OrcamentoPedidoDAO();
            ProdutoDAO produtoDAO = new ProdutoDAO(new ProdutoEstoqueDAO());
            while (rs.next()) {
                OrcamentoPedidoItem orcamentopedidoitem = new OrcamentoPedidoItem();
                orcamentopedidoitem.setCodigo(rs.getInt("CODIGO"));
                orcamentopedidoitem.setCodigo_orcamento_pedido(orcamentoPedidoDAO.get(rs.getString("CODIGO_ORCAMENTO_PEDIDO")));
                orcamentopedidoitem.setCodigo_empresa(empresaDAO.get(rs.getString("CODIGO_EMPRESA")));
                orcamentopedidoitem.setCodigo_produto(produtoDAO.get(rs.getString("CODIGO_PRODUTO")));
                orcamentopedidoitem.setItem(rs.getInt("ITEM"));
                orcamentopedidoitem.setQuantidade(rs.getBigDecimal("QUANTIDADE"));
                orcamentopedidoitem.setVlr_custo(rs.getBigDecimal("VLR_CUSTO"));
                orcamentopedidoitem.setVlr_unitario(rs.getBigDecimal("VLR_UNITARIO"));
                orcamentopedidoitem.setVlr_produto(rs.getBigDecimal("VLR_PRODUTO"));
                orcamentopedidoitem.setVlr_desconto(rs.getBigDecimal("VLR_DESCONTO"));
                orcamentopedidoitem.setVlr_total(rs.getBigDecimal("VLR_TOTAL"));
                orcamentopedidoitem.setStatus(rs.getString("STATUS").equals("S"));
                orcamentopedidoitem.setData(rs.getString("DATA") != null ? BibliotecaDatas.parse(rs.getString("DATA").substring(0, 19), "yyyy-MM-dd HH:mm:ss") : null);
                lista.add(orcamentopedidoitem);
            }

        } catch (ClassNotFoundException | SQLException ex) {
            // Rows added before the failure stay in the returned list, so after this dialog the
            // caller may get a partial item list for the parent.
            JOptionPane.showMessageDialog(null, "Erro (1):" + "\n" + ex, "Erro", JOptionPane.ERROR_MESSAGE);

        } finally {
            try {
                if (conexao != null) conexao.close();
                if (statment != null) statment.close();
            } catch (SQLException ex) {
                JOptionPane.showMessageDialog(null, "Erro (2):" + "\n" + ex);
            }
        }
        return lista;
    }

}
